/*
 * Keeps its own Matrix as the image matrix. resetMatrix fits and centres the drawable and sets
 * scale back to 1 whenever the drawable or the view size changes. A ScaleGestureDetector scales
 * the matrix about the fingers' focus, with scale clamped between 1 and MAX_SCALE, and
 * single-finger moves translate it only while zoomed. After every change, fixBounds maps the
 * drawable's bounds through the matrix and shifts it so that a narrower side is centred and a
 * wider side leaves no gap at either edge.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image shown whole and centred, that two fingers zoom up to four times and one finger drags
 * while zoomed. The picture never leaves an edge uncovered that it could fill.
 */
public class ScalableImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    /** zoom relative to the whole-picture fit */
    private float scale = 1f;
    private float lastX, lastY;

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamp applies to the requested total, and factor is the step that reaches
                // it. E.g. at scale 3.5 a gesture factor of 1.5 asks for 5.25, which is clamped to
                // 4, so the matrix scales by 4 / 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** True while the picture is zoomed in past its whole-picture fit. */
    protected boolean isZoomed() {
        // The small margin stops float rounding just above 1 from counting as zoomed.
        return scale > 1.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch scales before the drag logic below looks
        // at the same move.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No pan happens during a pinch or at the fit size, where fixBounds would centre
                // the picture again anyway.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && isZoomed()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixBounds();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, including the second finger, coming to
        // this view.
        return true;
    }

    /** Fits the whole picture in the view, centred. */
    private void resetMatrix() {
        Drawable d = getDrawable();
        // The ImageView constructor can call the overridden setImageDrawable before the matrix
        // field is assigned, so a null matrix is skipped here; the constructor's own call then
        // sets the fit.
        if (matrix == null) {
            return;
        }
        scale = 1f;
        matrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes both sides fit; e.g. a 1000 x 500 picture in a 400 x 400
            // view gives fit 0.4, a 400 x 200 result, which is moved down by 100 to centre it.
            float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            matrix.setScale(fit, fit);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
        }
        setImageMatrix(matrix);
    }

    /** Centres a side narrower than the view, and pulls a wider side back over the edges. */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // One translation corrects both axes, measured on the picture's bounds as they are now
        // drawn.
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        // E.g. a side 300 long from 20 to 320 in a view of 400 returns 200 - 170 = 30, which
        // centres it; a side 600 long starting at 50 returns -50, so it starts at 0.
        if (end - start <= size) {
            return size / 2f - (start + end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        // A wider side that already covers both edges stays where it is.
        return 0;
    }
}
