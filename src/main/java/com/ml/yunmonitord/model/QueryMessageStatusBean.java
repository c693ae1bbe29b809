/*
 * A Parcelable holding only the Status of an asynchronous message query, written and read as a
 * single int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异步消息状态查询，Status 1 表示已完成
 */
public class QueryMessageStatusBean implements Parcelable {

    /**
     * A bean from the no-argument constructor starts at 0, which is not the completed value 1.
     */
    private int Status;

    public QueryMessageStatusBean() {
    }

    protected QueryMessageStatusBean(Parcel in) {
        this.Status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Status);
    }

    public static final Creator<QueryMessageStatusBean> CREATOR = new Creator<QueryMessageStatusBean>() {
        @Override
        public QueryMessageStatusBean createFromParcel(Parcel source) {
            return new QueryMessageStatusBean(source);
        }

        @Override
        public QueryMessageStatusBean[] newArray(int size) {
            return new QueryMessageStatusBean[size];
        }
    };

    public int getStatus() {
        return Status;
    }
}
