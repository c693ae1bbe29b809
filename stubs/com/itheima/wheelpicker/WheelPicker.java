/*
 * Replacement for the itheima WheelPicker widget (not served): a small working wheel. It draws the
 * visible items with the chosen one in the middle, scrolls by drag and fling, snaps to an item
 * (a tap on an item scrolls to it) and then reports it. Setting data or the position from code
 * reports nothing.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SCROLLING = 2;

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int itemHeight;
    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private int scrollY;
    private float downY;
    private float lastY;
    private boolean dragged;
    private VelocityTracker velocityTracker;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        scrollY = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollY = selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int wanted = (int) width + getPaddingLeft() + getPaddingRight() + itemHeight;
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        int first = Math.max(0, (int) ((scrollY - centerY) / itemHeight));
        int last = Math.min(data.size() - 1, (int) ((scrollY + centerY) / itemHeight) + 1);
        int current = Math.round(scrollY / (float) itemHeight);
        for (int i = first; i <= last; i++) {
            paint.setColor(i == current ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centerX, centerY + i * itemHeight - scrollY + textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                    scrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                if (dragged) {
                    moveTo(scrollY + (int) (lastY - event.getY()));
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                    scroller.fling(0, scrollY, 0, -(int) velocityTracker.getYVelocity(), 0, 0, 0, maxScroll());
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // a tap scrolls the tapped item to the middle
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scroller.startScroll(0, scrollY, 0, snap(scrollY + steps * itemHeight) - scrollY);
                }
                scrollStateChanged(SCROLL_STATE_SCROLLING);
                releaseTracker();
                postInvalidateOnAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                scroller.startScroll(0, scrollY, 0, snap(scrollY) - scrollY);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            int position = Math.round(scrollY / (float) itemHeight);
            scrollY = position * itemHeight;
            scrollStateChanged(SCROLL_STATE_IDLE);
            if (position != selectedPosition) {
                selectedPosition = position;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelSelected(position);
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(position), position);
                }
            }
            invalidate();
        }
    }

    private void moveTo(int y) {
        scrollY = Math.max(0, Math.min(y, maxScroll()));
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrolled(scrollY);
        }
        invalidate();
    }

    private int snap(int y) {
        return Math.max(0, Math.min(Math.round(y / (float) itemHeight) * itemHeight, maxScroll()));
    }

    private int maxScroll() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private void scrollStateChanged(int state) {
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrollStateChanged(state);
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
