/*
 * Static helpers that prepare smart-overlay data for drawing. Coordinate arrays and lists are
 * mapped to OpenGL's -1 to 1 range, RGB triples become colour ints, and a GLText becomes a bitmap
 * sized tightly to its text. textVertexCoordinates gives the quad that such a bitmap is drawn on,
 * in 0 to 1 view units.
 */
package com.ml.yunmonitord.yuv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.List;

/**
 * Turns the smart overlay's picture coordinates (0 to 1, y growing upward) into OpenGL ones (-1
 * to 1) and text into bitmaps.
 */
public class CoordinateTransformationUtil {

    /**
     * LINE_SEGMENT joins the points in pairs, LINE_STRIP joins each point to the next, TEXT is a
     * label drawn on a quad.
     */
    public enum drawType {
        LINE_SEGMENT,
        LINE_STRIP,
        TEXT
    }

    /**
     * Each value v becomes v * 2 - 1, e.g. 0.25 gives -0.5.
     */
    public static float[] coordinateToOpenGl(float[] points) {
        // Works value by value, so x and y are mapped alike and the length is kept.
        float[] result = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = points[i] * 2 - 1;
        }
        return result;
    }

    /**
     * Unboxes the list, then maps it the same way coordinateToOpenGl does.
     */
    public static float[] coordinateToOpenGl2(List<Float> points) {
        float[] result = new float[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = points.get(i);
        }
        return coordinateToOpenGl(result);
    }

    /**
     * {r, g, b} with components 0 to 255 to an opaque colour int.
     */
    public static int rgbToColor(int[] rgb) {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * The quad of a bitmap of width x height pixels whose bottom-left corner sits at xy, in the
     * 0 to 1 coordinates of a view of viewWidth x viewHeight: bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static float[] textVertexCoordinates(float[] xy, int width, int height, int viewWidth, int viewHeight) {
        // Bitmap size as a fraction of the view: a 100px-wide label on a 400px view is 0.25 wide.
        // A zero-size view gives a zero-size quad.
        float w = viewWidth > 0 ? (float) width / viewWidth : 0;
        float h = viewHeight > 0 ? (float) height / viewHeight : 0;
        return new float[]{
                xy[0], xy[1],
                xy[0] + w, xy[1],
                xy[0], xy[1] + h,
                xy[0] + w, xy[1] + h
        };
    }

    public static Bitmap creatBitmap(GLText glText) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(glText.getSize());
        paint.setColor(glText.getColor());
        // Null or empty text is drawn as a space, so the bitmap still has a measured size.
        String text = TextUtils.isEmpty(glText.getText()) ? " " : glText.getText();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // At least 1x1, since createBitmap rejects zero sizes. The height is one line of text,
        // from ascent to descent.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(glText.getBackgroundColor());
        // Putting the baseline at -ascent places the top of the text at the bitmap's top edge.
        canvas.drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
