/*
 * Carries two strings, the bound account and the binding app's vendor, through Parcels; both can
 * also be set directly before the bean is parceled.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a device is already bound to, and the vendor of the app that bound it.
 */
public class DeviceBindedUserInfoBean implements Parcelable {

    private String account;
    private String vendor;

    public DeviceBindedUserInfoBean() {
    }

    /**
     * Reads account then vendor, as writeToParcel writes them. Both are strings, so a reversed
     * order would swap them without any error, and a null in either reads back as null.
     */
    protected DeviceBindedUserInfoBean(Parcel in) {
        account = in.readString();
        vendor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(vendor);
    }

    public static final Creator<DeviceBindedUserInfoBean> CREATOR = new Creator<DeviceBindedUserInfoBean>() {
        @Override
        public DeviceBindedUserInfoBean createFromParcel(Parcel source) {
            return new DeviceBindedUserInfoBean(source);
        }

        @Override
        public DeviceBindedUserInfoBean[] newArray(int size) {
            return new DeviceBindedUserInfoBean[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
