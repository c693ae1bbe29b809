/*
 * Holds four picture colour values, fixed at construction. There are no setters, so changing any
 * one value means building a new object with all four.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备的画面颜色，发送时作为 Data.VideoEffect
 */
public class I8HVideoeffectBean {

    private int Brigthness;
    private int Contrast;
    private int Saturation;
    private int Hue;

    /**
     * The arguments are taken in the same order as the fields: the first value, then contrast,
     * saturation and hue.
     */
    public I8HVideoeffectBean(int Brigthness, int Contrast, int Saturation, int Hue) {
        this.Brigthness = Brigthness;
        this.Contrast = Contrast;
        this.Saturation = Saturation;
        this.Hue = Hue;
    }

    public int getBrigthness() {
        return Brigthness;
    }

    public int getContrast() {
        return Contrast;
    }

    public int getSaturation() {
        return Saturation;
    }

    public int getHue() {
        return Hue;
    }
}
