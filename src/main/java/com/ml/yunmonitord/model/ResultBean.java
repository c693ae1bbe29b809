/*
 * A Parcelable pair of reply ints, Code then Status, written and read in that order. Both have
 * setters, so a result can also be built locally.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置类回复的结果：Code 0 表示成功，Status 为操作状态
 */
public class ResultBean implements Parcelable {

    private int Code;
    private int Status;

    /**
     * A bean from this constructor has Code 0, which the class rule reads as success.
     */
    public ResultBean() {
    }

    protected ResultBean(Parcel in) {
        // Code is read before Status to match writeToParcel.
        this.Code = in.readInt();
        this.Status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Code);
        dest.writeInt(this.Status);
    }

    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel source) {
            return new ResultBean(source);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
