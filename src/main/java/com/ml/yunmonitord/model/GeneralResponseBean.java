package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用服务器回复
 */
public class GeneralResponseBean implements Parcelable {

    public GeneralResponseBean() {
    }

    protected GeneralResponseBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GeneralResponseBean> CREATOR = new Creator<GeneralResponseBean>() {
        @Override
        public GeneralResponseBean createFromParcel(Parcel source) {
            return new GeneralResponseBean(source);
        }

        @Override
        public GeneralResponseBean[] newArray(int size) {
            return new GeneralResponseBean[size];
        }
    };
}
