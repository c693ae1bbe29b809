/*
 * Carries a PTZ camera's cruise points through Parcels and lets them be sorted. The outer bean
 * writes only its list, and each CruiseBean writes preset number, capture URL, dwell and speed.
 * CruiseBean's compareTo orders points by preset number alone.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The cruise points of a PTZ camera: preset number (1 to 8), capture URL, dwell time and speed.
 * Points sort by preset number, lowest first.
 */
public class CruiseListBean implements Parcelable {

    private List<CruiseBean> Cruise;

    public CruiseListBean() {
    }

    protected CruiseListBean(Parcel in) {
        // Each point is rebuilt by CruiseBean.CREATOR; a list written as null is read back as
        // null.
        Cruise = in.createTypedArrayList(CruiseBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Cruise);
    }

    public static final Creator<CruiseListBean> CREATOR = new Creator<CruiseListBean>() {
        @Override
        public CruiseListBean createFromParcel(Parcel source) {
            return new CruiseListBean(source);
        }

        @Override
        public CruiseListBean[] newArray(int size) {
            return new CruiseListBean[size];
        }
    };

    /**
     * Returns the stored list itself, so sorting or editing it changes this bean.
     */
    public List<CruiseBean> getCruise() {
        return Cruise;
    }

    public static class CruiseBean implements Parcelable, Comparable<CruiseBean> {

        private int PresetNo;
        private String CaptureURL;
        private int Dwell;
        private int Speed;

        public CruiseBean() {
        }

        /**
         * Reads int, string, int, int; the read order must mirror writeToParcel, or Dwell and
         * Speed would swap without any error.
         */
        protected CruiseBean(Parcel in) {
            PresetNo = in.readInt();
            CaptureURL = in.readString();
            Dwell = in.readInt();
            Speed = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(PresetNo);
            dest.writeString(CaptureURL);
            dest.writeInt(Dwell);
            dest.writeInt(Speed);
        }

        public static final Creator<CruiseBean> CREATOR = new Creator<CruiseBean>() {
            @Override
            public CruiseBean createFromParcel(Parcel source) {
                return new CruiseBean(source);
            }

            @Override
            public CruiseBean[] newArray(int size) {
                return new CruiseBean[size];
            }
        };

        @Override
        public int compareTo(CruiseBean o) {
            // Integer.compare gives a negative result for preset 2 against 5, so 2 sorts first.
            // Points with the same preset number compare as equal, and the URL, dwell and speed
            // play no part in ordering.
            return Integer.compare(PresetNo, o.PresetNo);
        }

        public String getCaptureURL() {
            return CaptureURL;
        }

        public int getDwell() {
            return Dwell;
        }

        public int getPresetNo() {
            return PresetNo;
        }

        public int getSpeed() {
            return Speed;
        }
    }
}
