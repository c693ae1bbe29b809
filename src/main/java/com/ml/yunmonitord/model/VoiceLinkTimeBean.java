/*
 * Carries a device's voice-linkage schedule between Android components. VoiceLinkTimeBean wraps
 * one DataBean, and both are Parcelable, so the pair can travel in a Bundle or an Intent. Writing
 * and reading must keep the same order: the outer class writes only the nested DataBean, and the
 * inner one writes ActionType and then AlarmTime. A field added to either class must go at the
 * same position on both sides.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音联动时间配置（Payload）
 */
public class VoiceLinkTimeBean implements Parcelable {

    private DataBean Data;

    public VoiceLinkTimeBean() {
    }

    protected VoiceLinkTimeBean(Parcel in) {
        // Reads back what writeToParcel wrote with writeParcelable, using DataBean's class loader
        // to find its CREATOR.
        this.Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<VoiceLinkTimeBean> CREATOR = new Creator<VoiceLinkTimeBean>() {
        @Override
        public VoiceLinkTimeBean createFromParcel(Parcel source) {
            return new VoiceLinkTimeBean(source);
        }

        @Override
        public VoiceLinkTimeBean[] newArray(int size) {
            return new VoiceLinkTimeBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private int ActionType;
        /**
         * Three levels of integer lists; the shape is taken as given and is not checked when
         * writing or reading.
         */
        private List<List<List<Integer>>> AlarmTime;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.ActionType = in.readInt();
            this.AlarmTime = new ArrayList<>();
            // AlarmTime is a fresh ArrayList that readList fills in place, so a parcel round trip
            // yields a new list, not the one that was written.
            in.readList(this.AlarmTime, DataBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ActionType);
            dest.writeList(this.AlarmTime);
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

        public List<List<List<Integer>>> getAlarmTime() {
            return AlarmTime;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes by the caller show through
         * getAlarmTime.
         */
        public void setAlarmTime(List<List<List<Integer>>> AlarmTime) {
            this.AlarmTime = AlarmTime;
        }

        public void setActionType(int ActionType) {
            this.ActionType = ActionType;
        }
    }
}
