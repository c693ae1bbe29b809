/*
 * Carries the picture's mirror and flip mode as one int, MinorMode, and can be parcelled between
 * components. A new instance holds 0 until it is set or read from a parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画面镜像翻转模式
 */
public class MirrorFlipbean implements Parcelable {

    private int MinorMode;

    public MirrorFlipbean() {
    }

    /**
     * Reads the single int written by writeToParcel. Any new field would have to be added at the
     * same position on both sides.
     */
    protected MirrorFlipbean(Parcel in) {
        this.MinorMode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.MinorMode);
    }

    public static final Creator<MirrorFlipbean> CREATOR = new Creator<MirrorFlipbean>() {
        @Override
        public MirrorFlipbean createFromParcel(Parcel source) {
            return new MirrorFlipbean(source);
        }

        @Override
        public MirrorFlipbean[] newArray(int size) {
            return new MirrorFlipbean[size];
        }
    };

    public int getMinorMode() {
        return MinorMode;
    }

    public void setMinorMode(int MinorMode) {
        this.MinorMode = MinorMode;
    }
}
