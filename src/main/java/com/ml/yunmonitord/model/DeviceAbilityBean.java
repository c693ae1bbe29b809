/*
 * Records three yes/no capabilities of a device, filled from an AliyunDeviceAbilityBean and
 * carried through Parcels. Each flag is written as a single byte, 1 for true, and read back as
 * true for any nonzero byte.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which maintenance services a device answers, converted from its Aliyun form.
 */
public class DeviceAbilityBean implements Parcelable {

    private boolean hasResetDefault;
    private boolean hasReboot;
    private boolean hasUpdateFirmware;

    public DeviceAbilityBean() {
    }

    protected DeviceAbilityBean(Parcel in) {
        // The read order reset, reboot, firmware must match writeToParcel; swapping two lines
        // would swap the flags silently.
        hasResetDefault = in.readByte() != 0;
        hasReboot = in.readByte() != 0;
        hasUpdateFirmware = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasResetDefault ? 1 : 0));
        dest.writeByte((byte) (hasReboot ? 1 : 0));
        dest.writeByte((byte) (hasUpdateFirmware ? 1 : 0));
    }

    public static final Creator<DeviceAbilityBean> CREATOR = new Creator<DeviceAbilityBean>() {
        @Override
        public DeviceAbilityBean createFromParcel(Parcel source) {
            return new DeviceAbilityBean(source);
        }

        @Override
        public DeviceAbilityBean[] newArray(int size) {
            return new DeviceAbilityBean[size];
        }
    };

    /**
     * A function is there when the device reports it with 1.
     */
    public void AliyunDeviceAbilityBeanToDeviceAbilityBean(AliyunDeviceAbilityBean bean) {
        // Only exactly 1 counts, so 0, 2 or -1 all give false. All three flags are overwritten on
        // every call, so nothing from an earlier conversion remains. A null bean throws
        // NullPointerException before any flag changes.
        hasResetDefault = bean.getRestoreDefault() == 1;
        hasReboot = bean.getReboot() == 1;
        hasUpdateFirmware = bean.getUpgradeFirmware() == 1;
    }

    public boolean isHasResetDefault() {
        return hasResetDefault;
    }

    public boolean isHasReboot() {
        return hasReboot;
    }

    public boolean isHasUpdateFirmware() {
        return hasUpdateFirmware;
    }
}
