/*
 * Holds one region point as two public, mutable floats.
 */
package com.ml.yunmonitord.model;

/**
 * 区域中的一个点，x、y 为相对画面的比例
 */
public class PointParam {

    public float x;
    public float y;

    public PointParam(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
