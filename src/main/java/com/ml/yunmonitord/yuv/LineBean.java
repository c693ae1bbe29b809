/*
 * Plain holder read by MyGLRenderer.drawLines. The arrays are stored and returned as given, so
 * changing them later changes what is drawn. The renderer reads color[0] to color[2] and skips
 * beans with fewer than two points.
 */
package com.ml.yunmonitord.yuv;

/**
 * One shape for MyGLRenderer: points in OpenGL coordinates (x, y pairs from -1 to 1), how they
 * are joined and an RGB colour with components 0 to 255.
 */
public class LineBean {

    private CoordinateTransformationUtil.drawType type;
    private float[] points;
    private int[] color;

    public LineBean(CoordinateTransformationUtil.drawType type, float[] points, int[] color) {
        this.type = type;
        this.points = points;
        this.color = color;
    }

    public CoordinateTransformationUtil.drawType getType() {
        return type;
    }

    public float[] getPoints() {
        return points;
    }

    public int[] getColor() {
        return color;
    }
}
