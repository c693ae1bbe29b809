/*
 * Holds four picture colour values and moves them between Android components as a Parcel. The
 * no-arg constructor with setters fills fields one by one, while the four-argument constructor
 * sets a whole set at once. writeToParcel and the Parcel constructor both use the order
 * brightness, hue, contrast, saturation.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画面颜色：亮度、色调、对比度、饱和度（键名 Brigthness 为设备协议原样）
 */
public class VideoeffectBean implements Parcelable {

    private int Brigthness;
    private int Hue;
    private int Contrast;
    private int Saturation;

    public VideoeffectBean() {
    }

    /**
     * All four are plain ints, so no presence bytes are needed; the order must match writeToParcel
     * exactly.
     */
    protected VideoeffectBean(Parcel in) {
        this.Brigthness = in.readInt();
        this.Hue = in.readInt();
        this.Contrast = in.readInt();
        this.Saturation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Brigthness);
        dest.writeInt(this.Hue);
        dest.writeInt(this.Contrast);
        dest.writeInt(this.Saturation);
    }

    public static final Creator<VideoeffectBean> CREATOR = new Creator<VideoeffectBean>() {
        @Override
        public VideoeffectBean createFromParcel(Parcel source) {
            return new VideoeffectBean(source);
        }

        @Override
        public VideoeffectBean[] newArray(int size) {
            return new VideoeffectBean[size];
        }
    };

    /**
     * Argument order is brightness, hue, contrast, saturation; since all are int, passing them
     * shuffled would swap values without any error.
     */
    public VideoeffectBean(int Brigthness, int Hue, int Contrast, int Saturation) {
        this.Brigthness = Brigthness;
        this.Hue = Hue;
        this.Contrast = Contrast;
        this.Saturation = Saturation;
    }

    public int getBrigthness() {
        return Brigthness;
    }

    public void setBrigthness(int Brigthness) {
        this.Brigthness = Brigthness;
    }

    public int getHue() {
        return Hue;
    }

    public void setHue(int Hue) {
        this.Hue = Hue;
    }

    public int getContrast() {
        return Contrast;
    }

    public void setContrast(int Contrast) {
        this.Contrast = Contrast;
    }

    public int getSaturation() {
        return Saturation;
    }

    public void setSaturation(int Saturation) {
        this.Saturation = Saturation;
    }
}
