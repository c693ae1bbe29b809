/*
 * Image view that tells its ViewPager, after every touch event, whether the pager may take the
 * gesture.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Zoomable page of a ViewPager: while the picture is zoomed or pinched, the pager does not take
 * the touch to turn the page.
 */
public class ZoomImageView extends ScalableImageView {
    private ViewPager parent;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(ViewPager parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (parent != null) {
            // Recomputed on each event, so once the zoom is undone and one finger remains, the
            // pager may intercept again; without setParent nothing is requested.
            parent.requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        return handled;
    }
}
