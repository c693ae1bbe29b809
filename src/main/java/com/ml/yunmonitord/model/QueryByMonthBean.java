/*
 * A Parcelable wrapper for a month-query reply. Its single Data string is written and read as one
 * string, so a null Data comes back as null.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按月查询录像的回复
 */
public class QueryByMonthBean implements Parcelable {

    /**
     * one character a day of the month, 1 when the day has recordings
     */
    private String Data;

    public QueryByMonthBean() {
    }

    protected QueryByMonthBean(Parcel in) {
        Data = in.readString();
    }

    /**
     * Returns the raw text unparsed; this class does no per-day lookup.
     */
    public String getData() {
        return Data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Data);
    }

    public static final Creator<QueryByMonthBean> CREATOR = new Creator<QueryByMonthBean>() {
        @Override
        public QueryByMonthBean createFromParcel(Parcel source) {
            return new QueryByMonthBean(source);
        }

        @Override
        public QueryByMonthBean[] newArray(int size) {
            return new QueryByMonthBean[size];
        }
    };
}
