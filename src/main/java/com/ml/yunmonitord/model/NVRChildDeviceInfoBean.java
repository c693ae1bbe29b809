/*
 * Holds the identity and alarm-port counts of a device on an NVR channel and can be parcelled
 * between components. It has getters only, so values arrive only by parsing or through the parcel
 * constructor. A new empty instance has null strings and zero counts.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NVR 通道下子设备的信息（Payload.Data）
 */
public class NVRChildDeviceInfoBean implements Parcelable {

    private String SerialNumber;
    private String HardwareVersion;
    private String SoftwareVersion;
    private int AlarmInPortNum;
    private int AlarmOutPortNum;

    public NVRChildDeviceInfoBean() {
    }

    /**
     * Reads three strings and then two ints, the same order writeToParcel uses. writeString
     * accepts null and readString returns it, so an absent version string survives the round trip.
     * Adding a field means inserting it at the same position on both sides, or later values land
     * in the wrong fields.
     */
    protected NVRChildDeviceInfoBean(Parcel in) {
        this.SerialNumber = in.readString();
        this.HardwareVersion = in.readString();
        this.SoftwareVersion = in.readString();
        this.AlarmInPortNum = in.readInt();
        this.AlarmOutPortNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SerialNumber);
        dest.writeString(this.HardwareVersion);
        dest.writeString(this.SoftwareVersion);
        dest.writeInt(this.AlarmInPortNum);
        dest.writeInt(this.AlarmOutPortNum);
    }

    public static final Creator<NVRChildDeviceInfoBean> CREATOR = new Creator<NVRChildDeviceInfoBean>() {
        @Override
        public NVRChildDeviceInfoBean createFromParcel(Parcel source) {
            return new NVRChildDeviceInfoBean(source);
        }

        @Override
        public NVRChildDeviceInfoBean[] newArray(int size) {
            return new NVRChildDeviceInfoBean[size];
        }
    };

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getHardwareVersion() {
        return HardwareVersion;
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public int getAlarmInPortNum() {
        return AlarmInPortNum;
    }

    public int getAlarmOutPortNum() {
        return AlarmOutPortNum;
    }
}
