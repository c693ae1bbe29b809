/*
 * Carries the paid flag from a 4G card interface reply and passes it through a Parcel as a single
 * int. There is no setter, so the value comes from the parcel constructor or from whatever fills
 * the field. A new instance reads 0, which is not the paid value.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用服务器回复（4G 卡接口）
 */
public class GeneralResponseBean2 implements Parcelable {

    /**
     * 1 once the order is paid
     */
    private int paid;

    public GeneralResponseBean2() {
    }

    protected GeneralResponseBean2(Parcel in) {
        paid = in.readInt();
    }

    public int getPaid() {
        return paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paid);
    }

    public static final Creator<GeneralResponseBean2> CREATOR = new Creator<GeneralResponseBean2>() {
        @Override
        public GeneralResponseBean2 createFromParcel(Parcel source) {
            return new GeneralResponseBean2(source);
        }

        @Override
        public GeneralResponseBean2[] newArray(int size) {
            return new GeneralResponseBean2[size];
        }
    };
}
