/*
 * Adds one more child, a full-size RegionView, last, so it lies above every other overlay of the
 * tile. That view both paints the stored region and takes touches. Because it returns true on a
 * press, the tile's own pinch, tap and swipe handling does not see those gestures. The region
 * lives in mRegion, shared by drawing, touch and the getters, and each change calls invalidate so
 * it is redrawn.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.model.MinionsRegionBean;

/**
 * A video tile with one region drawn over the picture. A drag draws a new region from the point
 * pressed to the point released; the region is kept as x, y, w, h in fractions of the tile.
 */
public class PlayLayout2 extends PlayLayout {

    public interface PlayLayoutListener extends PlayLayout.PlayLayoutListener {
    }

    /**
     * Null when there is no region; its fields are fractions 0..1 of the tile.
     */
    private MinionsRegionBean mRegion;
    private final RegionView mRegionView;

    public PlayLayout2(Context context) {
        this(context, null);
    }

    public PlayLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRegionView = new RegionView(context);
        addView(mRegionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMinionsRegionBean(MinionsRegionBean region) {
        mRegion = region;
        mRegionView.invalidate();
    }

    /**
     * The region now shown, or null when there is none.
     */
    public MinionsRegionBean getMinionsRegionBean() {
        return mRegion;
    }

    public void clearMinionsRegionBean() {
        mRegion = null;
        mRegionView.invalidate();
    }

    /**
     * A missing (null) coordinate counts as 0.
     */
    private static float value(Float f) {
        return f == null ? 0f : f;
    }

    /**
     * Keeps a fraction inside the tile, so a finger dragged past an edge stops at 0 or 1.
     */
    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private class RegionView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Press point as fractions, kept until the next press.
         */
        private float startX, startY;

        RegionView(Context context) {
            super(context);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mRegion == null) {
                return;
            }
            // Fractions times the current size give pixels: x 0.25 with w 0.5 in a 400px wide view
            // draws from 100 to 300.
            float x = value(mRegion.getX()) * getWidth();
            float y = value(mRegion.getY()) * getHeight();
            canvas.drawRect(x, y, x + value(mRegion.getW()) * getWidth(), y + value(mRegion.getH()) * getHeight(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With no size yet the fractions would be undefined, so touches are left unhandled.
            if (getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            float x = clamp(event.getX() / getWidth());
            float y = clamp(event.getY() / getHeight());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // A point still on the press line on either axis would give zero width or
                    // height, so no region is made for it.
                    if (x == startX || y == startY) {
                        return true;
                    }
                    // Each move replaces the region with a new one, so it follows the finger live.
                    // min and abs order the corners: a press at 0.6,0.5 and a release at 0.2,0.8
                    // give x 0.2, y 0.5, w 0.4, h 0.3.
                    MinionsRegionBean region = new MinionsRegionBean();
                    region.setX(Math.min(startX, x));
                    region.setY(Math.min(startY, y));
                    region.setW(Math.abs(x - startX));
                    region.setH(Math.abs(y - startY));
                    setMinionsRegionBean(region);
                    return true;
                default:
                    return true;
            }
        }
    }
}
