/*
 * Reports the state of a running firmware upgrade as three ints: a result code, the stage and the
 * percentage. The parcel writes ResultCode, Status and Progress in that order, and the parcel
 * constructor reads them back the same way. There are no setters, so the values arrive through the
 * parcel or through direct field population, and a new instance reads 0 for all three.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 固件升级进度：Status 为升级阶段，Progress 为 0..100
 */
public class FirmwareUpgradeProgressBean implements Parcelable {

    private int ResultCode;
    private int Status;
    /**
     * Not clamped here, so a value outside 0..100 in the reply passes through unchanged.
     */
    private int Progress;

    public FirmwareUpgradeProgressBean() {
    }

    protected FirmwareUpgradeProgressBean(Parcel in) {
        this.ResultCode = in.readInt();
        this.Status = in.readInt();
        this.Progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
        dest.writeInt(this.Status);
        dest.writeInt(this.Progress);
    }

    public static final Creator<FirmwareUpgradeProgressBean> CREATOR = new Creator<FirmwareUpgradeProgressBean>() {
        @Override
        public FirmwareUpgradeProgressBean createFromParcel(Parcel source) {
            return new FirmwareUpgradeProgressBean(source);
        }

        @Override
        public FirmwareUpgradeProgressBean[] newArray(int size) {
            return new FirmwareUpgradeProgressBean[size];
        }
    };

    public int getResultCode() {
        return ResultCode;
    }

    public int getStatus() {
        return Status;
    }

    public int getProgress() {
        return Progress;
    }
}
