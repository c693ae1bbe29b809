/*
 * A Parcelable holder for a prepay order's time stamp and prepay id, written and read in that
 * fixed order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信预支付订单
 */
public class PrepayIdBean implements Parcelable {

    private String timeStamp;
    private String prepayid;

    public PrepayIdBean() {
    }

    protected PrepayIdBean(Parcel in) {
        // Reads timeStamp before prepayid to match writeToParcel; swapping the order on one side
        // would swap the two values.
        this.timeStamp = in.readString();
        this.prepayid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeStamp);
        dest.writeString(this.prepayid);
    }

    public static final Creator<PrepayIdBean> CREATOR = new Creator<PrepayIdBean>() {
        @Override
        public PrepayIdBean createFromParcel(Parcel source) {
            return new PrepayIdBean(source);
        }

        @Override
        public PrepayIdBean[] newArray(int size) {
            return new PrepayIdBean[size];
        }
    };

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * timeStamp can be set but has no getter here, so it leaves the object only through the
     * parcel.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
