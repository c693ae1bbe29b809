package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备分享用户列表的回复
 */
public class HttpResultShareUserListBean implements Parcelable {

    public HttpResultShareUserListBean() {
    }

    protected HttpResultShareUserListBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HttpResultShareUserListBean> CREATOR = new Creator<HttpResultShareUserListBean>() {
        @Override
        public HttpResultShareUserListBean createFromParcel(Parcel source) {
            return new HttpResultShareUserListBean(source);
        }

        @Override
        public HttpResultShareUserListBean[] newArray(int size) {
            return new HttpResultShareUserListBean[size];
        }
    };
}
