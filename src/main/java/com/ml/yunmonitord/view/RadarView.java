/*
 * Draws three concentric rings and, over them, a disc filled with a sweep gradient that fades from
 * transparent to blue around the centre, rotated by the current angle. start() posts a runnable
 * that adds 6 degrees and invalidates every 40 ms, so a full turn takes 60 steps or 2.4 seconds.
 * The runnable posts itself again only while running is true. Detaching clears the flag and
 * removes the pending post, which ends the loop and lets a later start() begin it again. The
 * gradient is rebuilt in onSizeChanged because its centre depends on the view's size.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ml.yunmonitord.R;

/**
 * Search animation: rings with a sweep that turns while the view is shown, from start() until
 * the view leaves the window.
 */
public class RadarView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rotation in degrees, stepping by 6 and kept in 0..354 by the modulo in turn.
     */
    private int angle = 0;
    private boolean running = false;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The flag ends the chain, so a tick that runs after the flag is cleared neither
            // redraws nor posts itself again.
            if (running) {
                angle = (angle + 6) % 360;
                invalidate();
                postDelayed(this, 40);
            }
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 px at density 3.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(getResources().getColor(R.color.base_blue));
    }

    /** Starts the sweep; a second call does nothing. */
    public void start() {
        if (!running) {
            running = true;
            post(turn);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int blue = getResources().getColor(R.color.base_blue);
        // SweepGradient spreads the two colours clockwise from the 3 o'clock direction, so the
        // strongest blue lies just before the edge where it jumps back to transparent; rotating
        // the canvas in onDraw moves that edge round.
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the outer ring's stroke inside the view; e.g. a 200 x
        // 300 view with a 6 px stroke gives r = 94 and rings at about 31.3, 62.7 and 94.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, ringPaint);
        }
        // save and restore limit the rotation to the sweep disc alone.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, r, sweepPaint);
        canvas.restore();
    }
}
