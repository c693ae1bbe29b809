/*
 * Moves the sign-in result between components as a Parcelable of seven strings. They are filled
 * through setters and read through getters, with no checks and no derived values. writeToParcel
 * and the Parcel constructor list the fields in the same alphabetical order, and that order is the
 * only thing that ties a written value to its field.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sign-in answer of the account server: the auth code for the IoT platform login and the
 * account's ids, token, server site and location.
 */
public class AuthCodeBean implements Parcelable {

    private String account;
    private String authCode;
    private String identityId;
    private String location;
    private String serverSite;
    private String token;
    private String userId;

    /**
     * Every field starts null; a bean parcelled before all setters have run carries those nulls
     * and gets them back as null.
     */
    public AuthCodeBean() {
    }

    /**
     * All seven fields are Strings, so a swapped read would not fail; it would put, for example,
     * the token into serverSite. Keep this list identical to writeToParcel.
     */
    protected AuthCodeBean(Parcel in) {
        account = in.readString();
        authCode = in.readString();
        identityId = in.readString();
        location = in.readString();
        serverSite = in.readString();
        token = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go in at the same position here and in the Parcel constructor.
        dest.writeString(account);
        dest.writeString(authCode);
        dest.writeString(identityId);
        dest.writeString(location);
        dest.writeString(serverSite);
        dest.writeString(token);
        dest.writeString(userId);
    }

    public static final Creator<AuthCodeBean> CREATOR = new Creator<AuthCodeBean>() {
        @Override
        public AuthCodeBean createFromParcel(Parcel source) {
            return new AuthCodeBean(source);
        }

        @Override
        public AuthCodeBean[] newArray(int size) {
            return new AuthCodeBean[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getLocation() {
        return location;
    }

    public String getServerSite() {
        return serverSite;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setServerSite(String serverSite) {
        this.serverSite = serverSite;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
