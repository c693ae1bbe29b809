/*
 * Holds the users a device is shared to and carries them through a Parcel as a typed list. Entries
 * are written without class names, so the reading side must use UserInfoBean.CREATOR. A null list
 * comes back as null, not as an empty list.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 设备分享用户列表的回复
 */
public class HttpResultShareUserListBean implements Parcelable {

    /**
     * 设备被分享到的用户
     */
    public ArrayList<UserInfoBean> list;

    public HttpResultShareUserListBean() {
    }

    protected HttpResultShareUserListBean(Parcel in) {
        list = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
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
