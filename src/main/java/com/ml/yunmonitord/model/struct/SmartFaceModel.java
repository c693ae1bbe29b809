/*
 * Holder of one face box: version, mask and liveness codes, temperatures kept as strings, a
 * temperature-valid flag and the box's rectangle. It has only getters, so its fields come already
 * filled by whatever builds the object; otherwise they stay null or 0.
 */
package com.ml.yunmonitord.model.struct;

/**
 * 人脸（测温）框
 */
public class SmartFaceModel {

    private int dwVersion;
    private int emask;
    private int liveness;
    private String temp;
    private String max_temp;
    private int temp_valid;
    private RectParam rectParam;

    public int getDwVersion() {
        return dwVersion;
    }

    public int getEmask() {
        return emask;
    }

    public int getLiveness() {
        return liveness;
    }

    public String getTemp() {
        return temp;
    }

    public String getMax_temp() {
        return max_temp;
    }

    public int getTemp_valid() {
        return temp_valid;
    }

    public RectParam getRectParam() {
        return rectParam;
    }
}
