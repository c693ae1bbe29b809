/*
 * Replaces the height spec with a very large AT_MOST spec, so GridView measures itself tall enough
 * for every row and the parent scrolls the whole grid.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that measures all of its rows, so it shows in full inside a scrolling parent.
 */
public class GridView4NoScroll extends GridView {

    public GridView4NoScroll(Context context) {
        super(context);
    }

    public GridView4NoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView4NoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits a MeasureSpec has beside its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
