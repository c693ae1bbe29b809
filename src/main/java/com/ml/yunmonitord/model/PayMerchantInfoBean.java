/*
 * Wraps one int, type, and moves it between Android components as a Parcelable. There is no
 * setter, so type is set only by unparcelling.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付商户信息
 */
public class PayMerchantInfoBean implements Parcelable {

    /**
     * the kind of payment the merchant takes
     */
    private int type;

    public PayMerchantInfoBean() {
    }

    protected PayMerchantInfoBean(Parcel in) {
        // The single readInt mirrors the single writeInt below, so this class's parcel payload is
        // exactly one four-byte int.
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    public static final Creator<PayMerchantInfoBean> CREATOR = new Creator<PayMerchantInfoBean>() {
        @Override
        public PayMerchantInfoBean createFromParcel(Parcel source) {
            return new PayMerchantInfoBean(source);
        }

        @Override
        public PayMerchantInfoBean[] newArray(int size) {
            return new PayMerchantInfoBean[size];
        }
    };
}
