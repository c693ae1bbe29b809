/*
 * Holds the server reply to a device password recovery request, whose only content is a body
 * carrying a message for display. The outer object and its nested BodyBean both implement
 * Parcelable so the reply can move between Android components. The outer parcel holds just the
 * nested body, which is written and read through BodyBean's own CREATOR.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 找回设备密码的服务器回复
 */
public class FindDevPswResultBean implements Parcelable {

    /**
     * Null until it is set or read from a parcel. A null body is written as a null marker and read
     * back as null, so callers must check getBody before reading the message.
     */
    private BodyBean body;

    public FindDevPswResultBean() {
    }

    protected FindDevPswResultBean(Parcel in) {
        // BodyBean's class loader is passed so readParcelable can find the nested class named in
        // the parcel.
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

    public static final Creator<FindDevPswResultBean> CREATOR = new Creator<FindDevPswResultBean>() {
        @Override
        public FindDevPswResultBean createFromParcel(Parcel source) {
            return new FindDevPswResultBean(source);
        }

        @Override
        public FindDevPswResultBean[] newArray(int size) {
            return new FindDevPswResultBean[size];
        }
    };

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Parcelable {

        /**
         * The text shown to the user. It is the single string in the body's parcel, written and
         * read in the same position.
         */
        private String showMessage;

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            this.showMessage = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.showMessage);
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

        public String getShowMessage() {
            return showMessage;
        }

        public void setShowMessage(String showMessage) {
            this.showMessage = showMessage;
        }
    }
}
