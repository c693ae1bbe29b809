/*
 * Wraps the arming reply so that it can be parcelled. The outer object writes Data together with
 * its class name, and DataBean writes its single int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Arming state of a device: Data.Arming_status is 1 while armed.
 */
public class AlarmGetBean implements Parcelable {

    /**
     * Null until it is parsed or read, and readParcelable returns null when null was written.
     * Check it before reading the status.
     */
    private DataBean Data;

    public AlarmGetBean() {
    }

    protected AlarmGetBean(Parcel in) {
        // DataBean's loader lets readParcelable find DataBean.CREATOR from the class name that
        // writeParcelable stored.
        Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    public static final Creator<AlarmGetBean> CREATOR = new Creator<AlarmGetBean>() {
        @Override
        public AlarmGetBean createFromParcel(Parcel source) {
            return new AlarmGetBean(source);
        }

        @Override
        public AlarmGetBean[] newArray(int size) {
            return new AlarmGetBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        /**
         * A primitive, so a reply without this key reads as 0, not 1.
         */
        private int Arming_status;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads the one int that writeToParcel writes.
            Arming_status = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Arming_status);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getArming_status() {
            return Arming_status;
        }
    }
}
