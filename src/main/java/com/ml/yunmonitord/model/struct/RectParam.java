/*
 * Public mutable rectangle given as origin x, y and size w, h, with no bounds checks.
 */
package com.ml.yunmonitord.model.struct;

/**
 * 智能框，相对画面的比例
 */
public class RectParam {

    public float x;
    public float y;
    public float w;
    public float h;
}
