/*
 * Parcels its five strings in declaration order and reads them back in that same order.
 * writeString and readString carry nulls, so any field may be null and still round-trip.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device being added: product key, device name, iotId, bind token and network type. The
 * fields are written directly.
 */
public class AliyunDeviceBean implements Parcelable {

    public String pk;
    public String dn;
    public String iotId;
    /**
     * Travels through the Parcel like the other fields, with no special handling.
     */
    public String token;
    public String netType;

    public AliyunDeviceBean() {
    }

    protected AliyunDeviceBean(Parcel in) {
        // The read order must stay pk, dn, iotId, token, netType to match writeToParcel. A field
        // added on one side must be added at the same place on the other.
        pk = in.readString();
        dn = in.readString();
        iotId = in.readString();
        token = in.readString();
        netType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pk);
        dest.writeString(dn);
        dest.writeString(iotId);
        dest.writeString(token);
        dest.writeString(netType);
    }

    public static final Creator<AliyunDeviceBean> CREATOR = new Creator<AliyunDeviceBean>() {
        @Override
        public AliyunDeviceBean createFromParcel(Parcel source) {
            return new AliyunDeviceBean(source);
        }

        @Override
        public AliyunDeviceBean[] newArray(int size) {
            return new AliyunDeviceBean[size];
        }
    };
}
