/*
 * Holds a text label's bitmap beside the draw type, corner points and color that LineBean keeps,
 * so a renderer can texture the bitmap onto that quad.
 */
package com.ml.yunmonitord.yuv;

import android.graphics.Bitmap;

/**
 * A text label for MyGLRenderer: the bitmap of the text drawn on the quad whose four corners
 * (bottom-left, bottom-right, top-left, top-right) are the points.
 */
public class TextBean extends LineBean {

    private Bitmap bitmap;

    public TextBean(CoordinateTransformationUtil.drawType type, float[] points, int[] color, Bitmap bitmap) {
        super(type, points, color);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
