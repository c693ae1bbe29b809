/*
 * Carries a failed bind answer, its device and the bound account together through a Parcel. Each
 * part is a nested Parcelable written with its class name, and the parts are read back in the
 * order they were written. Any part may be null. The account is added later through its setter,
 * once it has been fetched.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A failed bind answer together with the device it was for and, once fetched, the account the
 * device is already bound to.
 */
public class AliyunDevice_IoTResponseBean implements Parcelable {

    /**
     * Public as well as reachable through its getter and setter, so code may also assign it
     * directly.
     */
    public AliyunIoTResponse aliyunIoTResponse;
    private AliyunDeviceBean aliyunDeviceBean;
    /**
     * Null until the bound account is fetched and stored through setmDeviceBindedUserInfoBean.
     */
    private DeviceBindedUserInfoBean mDeviceBindedUserInfoBean;

    public AliyunDevice_IoTResponseBean() {
    }

    protected AliyunDevice_IoTResponseBean(Parcel in) {
        // Each readParcelable uses the loader of the type it expects and matches, one for one and
        // in order, the writeParcelable calls in writeToParcel.
        aliyunIoTResponse = in.readParcelable(AliyunIoTResponse.class.getClassLoader());
        aliyunDeviceBean = in.readParcelable(AliyunDeviceBean.class.getClassLoader());
        mDeviceBindedUserInfoBean = in.readParcelable(DeviceBindedUserInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(aliyunIoTResponse, flags);
        dest.writeParcelable(aliyunDeviceBean, flags);
        dest.writeParcelable(mDeviceBindedUserInfoBean, flags);
    }

    public static final Creator<AliyunDevice_IoTResponseBean> CREATOR = new Creator<AliyunDevice_IoTResponseBean>() {
        @Override
        public AliyunDevice_IoTResponseBean createFromParcel(Parcel source) {
            return new AliyunDevice_IoTResponseBean(source);
        }

        @Override
        public AliyunDevice_IoTResponseBean[] newArray(int size) {
            return new AliyunDevice_IoTResponseBean[size];
        }
    };

    public AliyunDeviceBean getAliyunDeviceBean() {
        return aliyunDeviceBean;
    }

    public AliyunIoTResponse getAliyunIoTResponse() {
        return aliyunIoTResponse;
    }

    public DeviceBindedUserInfoBean getDeviceBindedUserInfoBean() {
        return mDeviceBindedUserInfoBean;
    }

    public void setAliyunDeviceBean(AliyunDeviceBean aliyunDeviceBean) {
        this.aliyunDeviceBean = aliyunDeviceBean;
    }

    public void setAliyunIoTResponse(AliyunIoTResponse aliyunIoTResponse) {
        this.aliyunIoTResponse = aliyunIoTResponse;
    }

    public void setmDeviceBindedUserInfoBean(DeviceBindedUserInfoBean mDeviceBindedUserInfoBean) {
        this.mDeviceBindedUserInfoBean = mDeviceBindedUserInfoBean;
    }
}
