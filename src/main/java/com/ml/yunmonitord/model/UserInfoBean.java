/*
 * Carries a user's identity, login token, server site and aliyun app key between Android
 * components as a Parcel. The Parcel constructor reads the eight strings in exactly the order
 * writeToParcel writes them, so a new field must be added to both at the same position. userId and
 * userNick are public as well as having accessors, while serverSite and aliyunAppKey have setters
 * but no getters.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录用户，或分享列表中的一个用户
 */
public class UserInfoBean implements Parcelable {

    /**
     * Public, so other code can change these directly without going through setUserId or
     * setUserNick.
     */
    public String userId;
    public String userNick;
    private String account;
    /**
     * Written into the Parcel like every other field, so the token goes wherever the bean is
     * parcelled.
     */
    private String token;
    private String identity;
    private String userAvatarUrl;
    private String serverSite;
    private String aliyunAppKey;

    public UserInfoBean() {
    }

    /**
     * Must mirror writeToParcel; swapping any two reads would, for example, load the token into
     * account and the identity into token.
     */
    protected UserInfoBean(Parcel in) {
        this.userId = in.readString();
        this.userNick = in.readString();
        this.account = in.readString();
        this.token = in.readString();
        this.identity = in.readString();
        this.userAvatarUrl = in.readString();
        this.serverSite = in.readString();
        this.aliyunAppKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; Parcel.writeString keeps a null so it reads back as
        // null.
        dest.writeString(this.userId);
        dest.writeString(this.userNick);
        dest.writeString(this.account);
        dest.writeString(this.token);
        dest.writeString(this.identity);
        dest.writeString(this.userAvatarUrl);
        dest.writeString(this.serverSite);
        dest.writeString(this.aliyunAppKey);
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setServerSite(String serverSite) {
        this.serverSite = serverSite;
    }

    public void setAliyunAppKey(String aliyunAppKey) {
        this.aliyunAppKey = aliyunAppKey;
    }
}
