/*
 * Extends MyDrawView3 but changes where a dragged rectangle goes: onRectDrawn writes it into the
 * PersonBean region chosen by the detect type, and never adds it to the shelter list. onDraw
 * paints the detect region as a green outline and the four masks as filled boxes, then lets the
 * parent draw the drag outline. The config object is shared with the caller, so every edit shows
 * there at once.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;

/**
 * Region editor over the video of the person-detection screen: MyDrawView3's rectangle drag, with
 * each rectangle written into the channel's config as fractions of the picture (X, Y, W, H, 0..1).
 * Detect type 0 sets the detect region, types 1 to 4 set mask regions 0 to 3, and each mask drawn
 * moves the type on to the next mask, so at most four are drawn.
 */
public class MyDrawView2 extends MyDrawView3 {
    private PersonBean.DataBean mPersonChObj;
    /**
     * Changed by setDetectType and by each mask drawn.
     */
    private int mDetectType;

    private final Paint detectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawView2(Context context) {
        this(context, null);
    }

    public MyDrawView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detectPaint.setStyle(Paint.Style.STROKE);
        detectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        detectPaint.setColor(getResources().getColor(R.color.online_green));
        maskPaint.setColor(getResources().getColor(R.color.transparent_40_black));
    }

    public int getDetectType() {
        return mDetectType;
    }

    public void setDetectType(int detectType) {
        mDetectType = detectType;
    }

    /** The channel's config that drawing edits in place; null draws nothing. */
    public void setDetectPersonChObj(PersonBean.DataBean personChObj) {
        mPersonChObj = personChObj;
        invalidate();
    }

    /** Empties one region. */
    public void clearPoint(PersonBean.DataBean.DetectRegionBean region) {
        if (region != null) {
            // A region with zero width and height is one that drawRegion skips.
            setRegion(region, 0, 0, 0, 0);
        }
        invalidate();
    }

    /** Type 0 empties the detect region, any other type all four mask regions. */
    @Override
    public void clearAllPoint() {
        // With no config set, this returns without a redraw.
        if (mPersonChObj == null) {
            return;
        }
        if (mDetectType == 0) {
            clearPoint(mPersonChObj.getDetectRegion());
        } else {
            clearPoint(mPersonChObj.getMaskRegion0());
            clearPoint(mPersonChObj.getMaskRegion1());
            clearPoint(mPersonChObj.getMaskRegion2());
            clearPoint(mPersonChObj.getMaskRegion3());
        }
    }

    /** The region that detect type sets: 0 the detect region, 1..4 a mask; null past the last. */
    private PersonBean.DataBean.DetectRegionBean regionOf(int type) {
        switch (type) {
            case 0:
                // Callers check mPersonChObj for null first, since this dereferences it.
                return mPersonChObj.getDetectRegion();
            case 1:
                return mPersonChObj.getMaskRegion0();
            case 2:
                return mPersonChObj.getMaskRegion1();
            case 3:
                return mPersonChObj.getMaskRegion2();
            case 4:
                return mPersonChObj.getMaskRegion3();
            default:
                return null;
        }
    }

    private static void setRegion(PersonBean.DataBean.DetectRegionBean region, float x, float y, float w, float h) {
        region.setX(x);
        region.setY(y);
        region.setW(w);
        region.setH(h);
    }

    /** Writes the dragged rectangle into the region of the current type. */
    @Override
    protected void onRectDrawn(RectF rect) {
        if (mPersonChObj == null) {
            return;
        }
        PersonBean.DataBean.DetectRegionBean region = regionOf(mDetectType);
        if (region == null) {
            return;
        }
        // Example: on a 352 x 288 view, a drag from (88, 72) to (264, 216) stores X 0.25, Y 0.25,
        // W 0.5, H 0.5.
        setRegion(region, rect.left / mViewW, rect.top / mViewH, rect.width() / mViewW, rect.height() / mViewH);
        if (mDetectType > 0) {
            // Type 1 becomes 2 and so on. After the fourth mask the type is 5, regionOf returns
            // null, and later drags change nothing until setDetectType. Type 0 never advances, so
            // each new drag overwrites the detect region.
            mDetectType++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Regions are drawn first so the drag outline lands on top of them.
        if (mPersonChObj != null) {
            drawRegion(canvas, mPersonChObj.getDetectRegion(), detectPaint);
            for (int type = 1; type <= 4; type++) {
                drawRegion(canvas, regionOf(type), maskPaint);
            }
        }
        // the rectangle being dragged
        super.onDraw(canvas);
    }

    private void drawRegion(Canvas canvas, PersonBean.DataBean.DetectRegionBean region, Paint paint) {
        // A missing region, or one with zero width or height, is not drawn.
        if (region == null || region.getW() <= 0 || region.getH() <= 0) {
            return;
        }
        canvas.drawRect(region.getX() * mViewW, region.getY() * mViewH,
                (region.getX() + region.getW()) * mViewW, (region.getY() + region.getH()) * mViewH, paint);
    }
}
