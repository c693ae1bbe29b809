/*
 * Wraps the single result code returned by a firmware upgrade check and passes it between
 * components as a one-int Parcel. The field has no setter, so its value comes from the parcel
 * constructor or from whatever fills the field directly. A freshly constructed instance reports 0,
 * the same code the check uses for an allowed upgrade.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 固件升级检查结果，ResultCode 0 表示可以升级
 */
public class FirmwareUpgradeCheckBean implements Parcelable {

    private int ResultCode;

    public FirmwareUpgradeCheckBean() {
    }

    protected FirmwareUpgradeCheckBean(Parcel in) {
        this.ResultCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
    }

    public static final Creator<FirmwareUpgradeCheckBean> CREATOR = new Creator<FirmwareUpgradeCheckBean>() {
        @Override
        public FirmwareUpgradeCheckBean createFromParcel(Parcel source) {
            return new FirmwareUpgradeCheckBean(source);
        }

        @Override
        public FirmwareUpgradeCheckBean[] newArray(int size) {
            return new FirmwareUpgradeCheckBean[size];
        }
    };

    public int getResultCode() {
        return ResultCode;
    }
}
