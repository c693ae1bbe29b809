/*
 * Carries a day's recording list as a Parcelable. The outer class writes its list with
 * writeTypedList, which writes each TimeListBean through that entry's own writeToParcel, and reads
 * it back with createTypedArrayList and TimeListBean.CREATOR. Each entry is three ints in a fixed
 * order. Neither class has setters, so values reach an instance only from outside the class or
 * through a parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Recordings on a device's SD card for one day: start and end of each, in seconds, and its
 * record type.
 */
public class AliyunRecordFileList implements Parcelable {

    /**
     * May be null when nothing filled it; writeTypedList records null apart from empty, so a null
     * list comes back null and an empty one comes back empty.
     */
    private List<TimeListBean> TimeList;

    public AliyunRecordFileList() {
    }

    protected AliyunRecordFileList(Parcel in) {
        // Each element is rebuilt by TimeListBean.CREATOR, so TimeListBean must keep its read
        // order in step with its write order.
        TimeList = in.createTypedArrayList(TimeListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(TimeList);
    }

    public static final Creator<AliyunRecordFileList> CREATOR = new Creator<AliyunRecordFileList>() {
        @Override
        public AliyunRecordFileList createFromParcel(Parcel source) {
            return new AliyunRecordFileList(source);
        }

        @Override
        public AliyunRecordFileList[] newArray(int size) {
            return new AliyunRecordFileList[size];
        }
    };

    public List<TimeListBean> getTimeList() {
        return TimeList;
    }

    public static class TimeListBean implements Parcelable {

        private int BeginTime;
        private int EndTime;
        private int Type;

        public TimeListBean() {
        }

        protected TimeListBean(Parcel in) {
            BeginTime = in.readInt();
            EndTime = in.readInt();
            Type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as begin, end, then type, matching the Parcel constructor; since all three
            // are ints, swapping two writes would swap the values without any error.
            dest.writeInt(BeginTime);
            dest.writeInt(EndTime);
            dest.writeInt(Type);
        }

        public static final Creator<TimeListBean> CREATOR = new Creator<TimeListBean>() {
            @Override
            public TimeListBean createFromParcel(Parcel source) {
                return new TimeListBean(source);
            }

            @Override
            public TimeListBean[] newArray(int size) {
                return new TimeListBean[size];
            }
        };

        public int getBeginTime() {
            return BeginTime;
        }

        public int getEndTime() {
            return EndTime;
        }

        public int getType() {
            return Type;
        }
    }
}
