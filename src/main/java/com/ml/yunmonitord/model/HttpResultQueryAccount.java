/*
 * Holds the reply to an account lookup by phone number: a body with the user id and the identity
 * id. The outer object and its nested BodyBean are both Parcelable. The outer one writes the body
 * with writeParcelable and reads it back with BodyBean's class loader. A missing body stays null
 * across the round trip, so callers must check getBody before reading the ids.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按手机号查询账号的回复
 */
public class HttpResultQueryAccount implements Parcelable {

    private BodyBean body;

    public HttpResultQueryAccount() {
    }

    protected HttpResultQueryAccount(Parcel in) {
        // The loader lets readParcelable find BodyBean from the class name written into the
        // parcel.
        this.body = in.readParcelable(BodyBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.body, flags);
    }

    public static final Creator<HttpResultQueryAccount> CREATOR = new Creator<HttpResultQueryAccount>() {
        @Override
        public HttpResultQueryAccount createFromParcel(Parcel source) {
            return new HttpResultQueryAccount(source);
        }

        @Override
        public HttpResultQueryAccount[] newArray(int size) {
            return new HttpResultQueryAccount[size];
        }
    };

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Parcelable {

        private String userId;
        private String identityId;

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            // userId is read first and identityId second, matching writeToParcel. Both are
            // strings, so swapping the order in only one method would exchange the two ids without
            // any error.
            this.userId = in.readString();
            this.identityId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.identityId);
        }

        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getIdentityId() {
            return identityId;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }
    }
}
