/*
 * Draws a background ring and, over it, a round-capped arc whose sweep is the drawn progress times
 * 3.6 degrees, starting from the top. setProgress clamps and stores the target at once. It then
 * either jumps the drawn value there or animates it over 500 ms, redrawing on each frame. A new
 * call, or detaching from the window, cancels the running animation.
 */
package com.ml.yunmonitord.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ml.yunmonitord.R;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** the value set last, 0..100 */
    private float progress = 0;
    /** the value drawn, which trails progress while it animates */
    private float drawProgress = 0;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 8 dp: with density 2 it is 16 px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(getResources().getColor(R.color.base_ui_bg_color));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.base_blue));
    }

    /**
     * Sets the progress, kept within 0..100. With animate the ring moves there over half a
     * second; getProgress returns the new value at once either way.
     */
    public void setProgress(float value, boolean animate) {
        // Example: 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, value));
        if (animator != null) {
            // Cancelling first keeps two animators from writing drawProgress in turn.
            animator.cancel();
        }
        if (animate) {
            // Starting from drawProgress rather than the old progress lets a call made
            // mid-animation continue from where the ring is now.
            animator = ValueAnimator.ofFloat(drawProgress, progress);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    drawProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            drawProgress = progress;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops animation frames from invalidating a view that is no longer attached.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is the largest centred square, inset by half the stroke so the stroke stays
        // inside the view. A 200 x 100 view with a 16 px stroke gets the oval 58,8 to 142,92.
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Angle -90 is twelve o'clock and positive sweeps run clockwise, so progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * drawProgress / 100, false, progressPaint);
    }
}
