/*
 * Holds one rectangle on the picture as four fractions of the picture's size. x and y give its
 * position and w and h its extent. The values are boxed Floats, so any of them is null until set.
 */
package com.ml.yunmonitord.model;

/**
 * 画面中的一个区域，x/y/w/h 为相对画面的比例
 */
public class MinionsRegionBean {

    private Float x;
    private Float y;
    private Float w;
    private Float h;

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public Float getW() {
        return w;
    }

    public void setW(Float w) {
        this.w = w;
    }

    public Float getH() {
        return h;
    }

    public void setH(Float h) {
        this.h = h;
    }
}
