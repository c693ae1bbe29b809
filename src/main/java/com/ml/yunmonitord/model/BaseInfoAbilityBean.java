/*
 * Keeps two ability flags as booleans. AliyunBaseInfoAbilityBeanToBaseInfoAbilityBean sets both
 * from the device's numeric form, and writeToParcel and the Parcel constructor move them as one
 * byte each, in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which information pages a device can fill, converted from its Aliyun form.
 */
public class BaseInfoAbilityBean implements Parcelable {

    private boolean hasDevInfo;
    private boolean hasDiskManage;

    public BaseInfoAbilityBean() {
    }

    protected BaseInfoAbilityBean(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        hasDevInfo = in.readByte() != 0;
        hasDiskManage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasDevInfo ? 1 : 0));
        dest.writeByte((byte) (hasDiskManage ? 1 : 0));
    }

    public static final Creator<BaseInfoAbilityBean> CREATOR = new Creator<BaseInfoAbilityBean>() {
        @Override
        public BaseInfoAbilityBean createFromParcel(Parcel source) {
            return new BaseInfoAbilityBean(source);
        }

        @Override
        public BaseInfoAbilityBean[] newArray(int size) {
            return new BaseInfoAbilityBean[size];
        }
    };

    /**
     * A function is there when the device reports it with 1.
     */
    public void AliyunBaseInfoAbilityBeanToBaseInfoAbilityBean(AliyunBaseInfoAbilityBean bean) {
        // Only exactly 1 counts, so 0, 2 or -1 all give false. Both fields are overwritten on each
        // call, and a null bean throws NullPointerException.
        hasDevInfo = bean.getDevInfo() == 1;
        hasDiskManage = bean.getDiskManage() == 1;
    }

    public boolean isHasDevInfo() {
        return hasDevInfo;
    }

    public boolean isHasDiskManage() {
        return hasDiskManage;
    }
}
