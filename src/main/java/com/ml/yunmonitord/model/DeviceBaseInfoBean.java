/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so only the type itself crosses a Parcel through CREATOR.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base information reply of a device, cached and passed on to the base info page. Nothing reads a member of it, so it holds none.
 */
public class DeviceBaseInfoBean implements Parcelable {

    public DeviceBaseInfoBean() {
    }

    /**
     * Must stay empty while writeToParcel writes nothing; any added field needs a matching read
     * here and write there, in the same order.
     */
    protected DeviceBaseInfoBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DeviceBaseInfoBean> CREATOR = new Creator<DeviceBaseInfoBean>() {
        @Override
        public DeviceBaseInfoBean createFromParcel(Parcel source) {
            return new DeviceBaseInfoBean(source);
        }

        @Override
        public DeviceBaseInfoBean[] newArray(int size) {
            return new DeviceBaseInfoBean[size];
        }
    };
}
