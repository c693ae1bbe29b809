/*
 * While drawing is on, a drag builds a rectangle in view pixels, clamped to the view. On lift, a
 * rectangle at least one pixel each way goes to onRectDrawn. That converts it to the 704 x 576
 * device grid and appends it to the shelter list, unless four are already stored. onDraw converts
 * the stored rectangles back to view pixels as dark boxes and outlines the one being dragged.
 * Subclasses override onRectDrawn to send rectangles elsewhere and read mViewW and mViewH.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy-mask editor over the video of the video-hide screen. A drag while drawing adds a
 * rectangle, up to four. Each is kept and reported as the device's Shelters entry: [x, y, w, h]
 * on the 704 x 576 grid of the picture.
 */
public class MyDrawView3 extends View {
    /** most rectangles a device takes */
    private static final int MAX_SHELTERS = 4;

    /** true while a drag draws a rectangle */
    public boolean mStartDrawFlag = false;

    /** the rectangles, [x, y, w, h] on the device grid */
    private List<List<Integer>> mShelters = new ArrayList<>();
    /**
     * Picture size in view pixels, from setWH or layout. Both are zero until known, and touches
     * are passed on until then.
     */
    protected int mViewW;
    protected int mViewH;
    /** the rectangle being dragged, in view pixels; null when none */
    private RectF mDragRect;
    /**
     * Where the drag began; this is the fixed corner of the rectangle.
     */
    private float mDownX;
    private float mDownY;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawView3(Context context) {
        this(context, null);
    }

    public MyDrawView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(getResources().getColor(R.color.transparent_40_black));
        dragPaint.setStyle(Paint.Style.STROKE);
        dragPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dragPaint.setColor(getResources().getColor(R.color.red_base));
    }

    /** Gives the view the size of the picture under it, in pixels. */
    public void setWH(int w, int h) {
        mViewW = w;
        mViewH = h;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = w;
            params.height = h;
            setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewW = w;
        mViewH = h;
    }

    /** Shows the device's rectangles; null shows none. */
    public void setPointList(List<List<Integer>> shelters) {
        // Each entry is copied, so later edits here never change the caller's lists.
        mShelters = new ArrayList<>();
        if (shelters != null) {
            for (List<Integer> shelter : shelters) {
                mShelters.add(new ArrayList<>(shelter));
            }
        }
        invalidate();
    }

    /** The rectangles as the device's Shelters. */
    public List<List<Integer>> getPointList() {
        // Copied again so the caller can change the result freely.
        List<List<Integer>> list = new ArrayList<>();
        for (List<Integer> shelter : mShelters) {
            list.add(new ArrayList<>(shelter));
        }
        return list;
    }

    public void startDraw() {
        // Nothing in this view turns drawing off again; callers clear the public flag.
        mStartDrawFlag = true;
    }

    /** Drops the rectangle being dragged. */
    public void onClear() {
        // Stored rectangles stay; clearAllPoint drops those.
        mDragRect = null;
        invalidate();
    }

    /** Drops every rectangle. */
    public void clearAllPoint() {
        mShelters.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside drawing the touch goes on to the video under the view.
        if (!mStartDrawFlag || mViewW <= 0 || mViewH <= 0) {
            return false;
        }
        // Clamping keeps rectangles inside the picture even when the finger leaves it.
        float x = Math.max(0, Math.min(mViewW, event.getX()));
        float y = Math.max(0, Math.min(mViewH, event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // The rectangle starts at zero size, so the outline begins at the touch point.
                mDragRect = new RectF(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragRect != null) {
                    // min and max keep left before right and top above bottom, whichever way the
                    // drag goes. Down at (200, 100) and moved to (120, 40) gives 120, 40, 200,
                    // 100.
                    mDragRect.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragRect != null) {
                    mDragRect.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
                    // a tap is no rectangle
                    if (mDragRect.width() >= 1 && mDragRect.height() >= 1) {
                        onRectDrawn(mDragRect);
                    }
                }
                // Cleared whether or not the rectangle was kept, so the outline disappears on
                // lift.
                mDragRect = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dragged rectangle (view pixels) on the device grid; a fifth adds nothing. */
    protected void onRectDrawn(RectF rect) {
        // A fifth or later rectangle is dropped, although its drag outline was shown.
        if (mShelters.size() >= MAX_SHELTERS) {
            return;
        }
        List<Integer> shelter = new ArrayList<>();
        // Example: on a 352 x 288 view, a rectangle at 88, 72 sized 176 x 144 becomes [176, 144,
        // 352, 288]. Math.round of a float gives an int.
        shelter.add(Math.round(rect.left * MyDrawView.DEVICE_W / mViewW));
        shelter.add(Math.round(rect.top * MyDrawView.DEVICE_H / mViewH));
        shelter.add(Math.round(rect.width() * MyDrawView.DEVICE_W / mViewW));
        shelter.add(Math.round(rect.height() * MyDrawView.DEVICE_H / mViewH));
        mShelters.add(shelter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (List<Integer> s : mShelters) {
            // The float cast makes the scaling float arithmetic, so small rectangles keep their
            // fractional size on screen.
            float left = (float) s.get(0) * mViewW / MyDrawView.DEVICE_W;
            float top = (float) s.get(1) * mViewH / MyDrawView.DEVICE_H;
            canvas.drawRect(left, top, left + (float) s.get(2) * mViewW / MyDrawView.DEVICE_W,
                    top + (float) s.get(3) * mViewH / MyDrawView.DEVICE_H, maskPaint);
        }
        if (mDragRect != null) {
            canvas.drawRect(mDragRect, dragPaint);
        }
    }
}
