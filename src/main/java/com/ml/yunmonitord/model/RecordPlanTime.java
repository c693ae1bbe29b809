/*
 * A Parcelable holding one schedule slot as four ints: start hour, start minute, end hour, end
 * minute. writeToParcel and the Parcel constructor use this same order, which must stay in step
 * for a slot to round-trip; e.g. 08:00 to 18:30 is written as 8, 0, 18, 30.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录像计划中的一个时间段，四个值全为 0 表示该时间段未启用
 */
public class RecordPlanTime implements Parcelable {

    /**
     * Values are stored as given; nothing here checks hour or minute ranges, or that the end comes
     * after the start.
     */
    private int StartHour;
    private int StartMinute;
    private int EndHour;
    private int EndMinute;

    /**
     * A new slot is all zeros, which by the class rule means an unused slot.
     */
    public RecordPlanTime() {
    }

    protected RecordPlanTime(Parcel in) {
        this.StartHour = in.readInt();
        this.StartMinute = in.readInt();
        this.EndHour = in.readInt();
        this.EndMinute = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.StartHour);
        dest.writeInt(this.StartMinute);
        dest.writeInt(this.EndHour);
        dest.writeInt(this.EndMinute);
    }

    public static final Creator<RecordPlanTime> CREATOR = new Creator<RecordPlanTime>() {
        @Override
        public RecordPlanTime createFromParcel(Parcel source) {
            return new RecordPlanTime(source);
        }

        @Override
        public RecordPlanTime[] newArray(int size) {
            return new RecordPlanTime[size];
        }
    };

    public int getStartHour() {
        return StartHour;
    }

    public void setStartHour(int StartHour) {
        this.StartHour = StartHour;
    }

    public int getStartMinute() {
        return StartMinute;
    }

    public void setStartMinute(int StartMinute) {
        this.StartMinute = StartMinute;
    }

    public int getEndHour() {
        return EndHour;
    }

    public void setEndHour(int EndHour) {
        this.EndHour = EndHour;
    }

    public int getEndMinute() {
        return EndMinute;
    }

    public void setEndMinute(int EndMinute) {
        this.EndMinute = EndMinute;
    }
}
