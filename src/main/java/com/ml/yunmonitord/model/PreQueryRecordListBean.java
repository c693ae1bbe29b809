/*
 * A Parcelable for a record pre-query reply that keeps no fields. writeToParcel writes nothing and
 * the Parcel constructor reads nothing, so every instance is alike.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录像预查询回复
 */
public class PreQueryRecordListBean implements Parcelable {

    public PreQueryRecordListBean() {
    }

    /**
     * Reads nothing, which matches the empty writeToParcel; a new field would have to be added on
     * both sides in the same order.
     */
    protected PreQueryRecordListBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PreQueryRecordListBean> CREATOR = new Creator<PreQueryRecordListBean>() {
        @Override
        public PreQueryRecordListBean createFromParcel(Parcel source) {
            return new PreQueryRecordListBean(source);
        }

        @Override
        public PreQueryRecordListBean[] newArray(int size) {
            return new PreQueryRecordListBean[size];
        }
    };
}
