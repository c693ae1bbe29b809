/*
 * Immutable value read by CoordinateTransformationUtil.creatBitmap. size becomes the Paint text
 * size, color colours the glyphs, and backgroundColor fills the bitmap before the text is drawn.
 */
package com.ml.yunmonitord.yuv;

/**
 * A text label of the smart overlay: the text, its colour, its size in pixels and the colour
 * behind it (0 for none).
 */
public class GLText {

    private String text;
    private int color;
    private float size;
    private int backgroundColor;

    public GLText(String text, int color, float size, int backgroundColor) {
        this.text = text;
        this.color = color;
        this.size = size;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
