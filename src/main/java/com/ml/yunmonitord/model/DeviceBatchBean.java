/*
 * Carries a string-to-string map through Parcels by hand: a count, then each key followed by its
 * value.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Serial numbers of devices that still have their default password, each mapped to "0".
 */
public class DeviceBatchBean implements Parcelable {

    private HashMap<String, String> Map;

    public DeviceBatchBean() {
    }

    protected DeviceBatchBean(Parcel in) {
        // A count of -1 marks a null map, so null reads back as null while an empty map (count 0)
        // reads back as an empty map.
        int size = in.readInt();
        if (size >= 0) {
            Map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                // The key is read before the value, matching writeToParcel; the rebuilt map may
                // iterate in a different order, but holds the same entries.
                Map.put(key, in.readString());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Map == null ? -1 : Map.size());
        if (Map != null) {
            // The fully qualified name is needed because java.util.Map is not imported and the
            // field named Map would take precedence over the type name anyway.
            for (java.util.Map.Entry<String, String> entry : Map.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Creator<DeviceBatchBean> CREATOR = new Creator<DeviceBatchBean>() {
        @Override
        public DeviceBatchBean createFromParcel(Parcel source) {
            return new DeviceBatchBean(source);
        }

        @Override
        public DeviceBatchBean[] newArray(int size) {
            return new DeviceBatchBean[size];
        }
    };

    public HashMap<String, String> getMap() {
        return Map;
    }

    public void setMap(HashMap<String, String> Map) {
        this.Map = Map;
    }
}
