/*
 * Taps add corners, as fractions of the view size, to the zone being drawn. closeLine ends the
 * zone once it has two corners, or three for an absent-detection area, and getEbikeList turns the
 * ended zone into grid numbers. Stored zones per detect type arrive through setPointMap and show
 * only while no new corner exists. A centred box shows the smallest target size. The view size,
 * from setWH or layout, must be known before taps count or drawing lands in place.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PointParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone editor over the video of the e-bike and person AI screens. Each tap while drawing adds a
 * corner; closeLine ends the zone. Points are kept as fractions of the picture (0..1) and reported
 * on the device's 704 x 576 grid, as the detect params' CounterPoint holds them: an entry [0, 20]
 * first, then one [x, y] per corner.
 */
public class MyDrawView extends View {
    /** the device's picture size, the grid of CounterPoint */
    public static final int DEVICE_W = 704;
    public static final int DEVICE_H = 576;

    /** true while taps add corners */
    public boolean mStartDrawFlag = false;
    /** the corners drawn since startDraw, as fractions of the picture */
    public List<PointParam> mPointLists = new ArrayList<>();

    /** the stored zones by detect type, closed (last point = first) */
    private Map<Integer, List<PointParam>> mPointMap = new HashMap<>();
    private int mDetectType;
    /**
     * A value of 0 hides the target box.
     */
    private int mScaleNum;
    /** an absent-detection zone is an area (3 corners at least); otherwise a counting line (2) */
    private boolean mForDetectAbsentFlag;
    /**
     * Set by closeLine or selectAll; once set, taps add no corners until startDraw.
     */
    private boolean mCloseFlag;
    /**
     * Picture size in view pixels. Both are zero until set, and taps are ignored until then.
     */
    private int mViewW;
    private int mViewH;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawView(Context context) {
        this(context, null);
    }

    public MyDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(getResources().getColor(R.color.red_base));
        pointPaint.setColor(getResources().getColor(R.color.red_base));
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(density);
        scalePaint.setColor(getResources().getColor(R.color.online_green));
    }

    /** Gives the view the size of the picture under it, in pixels. */
    public void setWH(int w, int h) {
        mViewW = w;
        mViewH = h;
        // Without layout params, only the stored size changes.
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
        // A later layout overrides the size given by setWH.
        mViewW = w;
        mViewH = h;
    }

    public void setPointMap(Map<Integer, List<PointParam>> pointMap) {
        // The map is copied so that onClear's remove leaves the caller's map alone; the lists
        // inside the map are still shared.
        mPointMap = pointMap == null ? new HashMap<Integer, List<PointParam>>() : new HashMap<>(pointMap);
        invalidate();
    }

    public int getDetectType() {
        return mDetectType;
    }

    public void setDetectType(int detectType) {
        mDetectType = detectType;
        invalidate();
    }

    /** The smallest target, 0..10000 of the picture's width and height, shown as a centred box. */
    public void setScaleNum(int scaleNum) {
        mScaleNum = scaleNum;
        invalidate();
    }

    public void setForDetectAbsentFlag(boolean forDetectAbsentFlag) {
        mForDetectAbsentFlag = forDetectAbsentFlag;
    }

    /** Starts a new zone for the current type. */
    public void startDraw() {
        mStartDrawFlag = true;
        // The stored zone is kept, but hidden from the first new corner on.
        mPointLists.clear();
        mCloseFlag = false;
        invalidate();
    }

    /** Ends the zone once it has enough corners; with fewer it stays open. */
    public void closeLine() {
        // An absent-detection area needs three corners and a counting line two; with fewer, the
        // call only redraws.
        if (mPointLists.size() >= (mForDetectAbsentFlag ? 3 : 2)) {
            mCloseFlag = true;
        }
        invalidate();
    }

    /** False while a zone is started and not ended. */
    public boolean isCloseLine() {
        // An empty zone counts as ended, so this is true before any tap.
        return mPointLists.isEmpty() || mCloseFlag;
    }

    /** Drops the zone being drawn and the stored zone of the current type. */
    public void onClear() {
        mPointLists.clear();
        mCloseFlag = false;
        // mDetectType is boxed to an Integer key, matching the map's keys.
        mPointMap.remove(mDetectType);
        invalidate();
    }

    /** The whole picture as the zone. */
    public void selectAll() {
        // Corners run clockwise from the top left. Because the closed flag is set, getEbikeList
        // then reports [0, 20], [0, 0], [704, 0], [704, 576], [0, 576].
        mPointLists.clear();
        mPointLists.add(new PointParam(0, 0));
        mPointLists.add(new PointParam(1, 0));
        mPointLists.add(new PointParam(1, 1));
        mPointLists.add(new PointParam(0, 1));
        mCloseFlag = true;
        invalidate();
    }

    /**
     * The ended zone as CounterPoint on the 704 x 576 grid: [0, 20] then [x, y] per corner. Empty
     * when no zone was ended since startDraw.
     */
    public List<List<Float>> getEbikeList() {
        List<List<Float>> list = new ArrayList<>();
        if (!mCloseFlag || mPointLists.isEmpty()) {
            return list;
        }
        List<Float> head = new ArrayList<>();
        head.add(0f);
        head.add(20f);
        list.add(head);
        for (PointParam p : mPointLists) {
            List<Float> point = new ArrayList<>();
            // Example: a corner at (0.5, 0.25) becomes [352.0, 144.0].
            point.add(p.x * DEVICE_W);
            point.add(p.y * DEVICE_H);
            list.add(point);
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside drawing the touch goes on to the video under the view.
        if (!mStartDrawFlag) {
            return false;
        }
        // Only the lift adds a corner, so a drag adds one corner where it ends. Returning true
        // below for the down event is what makes the up event reach this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !mCloseFlag && mViewW > 0 && mViewH > 0) {
            // Coordinates are clamped to the picture. A tap at (176, 72) on a 352 x 288 view gives
            // (0.5, 0.25); a tap past the right edge gives x = 1.
            float x = Math.max(0, Math.min(1, event.getX() / mViewW));
            float y = Math.max(0, Math.min(1, event.getY() / mViewH));
            mPointLists.add(new PointParam(x, y));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mScaleNum > 0) {
            // Example: scaleNum 5000 on a 352 x 288 view gives a 176 x 144 box from (88, 72) to
            // (264, 216).
            float w = mViewW * mScaleNum / 10000f;
            float h = mViewH * mScaleNum / 10000f;
            canvas.drawRect((mViewW - w) / 2, (mViewH - h) / 2, (mViewW + w) / 2, (mViewH + h) / 2, scalePaint);
        }
        if (!mPointLists.isEmpty()) {
            // Only a closed absent-detection area gets its closing side; a line, or an area still
            // open, is drawn as tapped.
            drawPoints(canvas, mPointLists, mCloseFlag && mForDetectAbsentFlag);
        } else if (mPointMap.get(mDetectType) != null) {
            // A stored zone already ends on its first point.
            drawPoints(canvas, mPointMap.get(mDetectType), false);
        }
    }

    private void drawPoints(Canvas canvas, List<PointParam> points, boolean close) {
        // Corner dots have a 4 dp radius.
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < points.size(); i++) {
            PointParam p = points.get(i);
            canvas.drawCircle(p.x * mViewW, p.y * mViewH, radius, pointPaint);
            if (i > 0) {
                PointParam last = points.get(i - 1);
                canvas.drawLine(last.x * mViewW, last.y * mViewH, p.x * mViewW, p.y * mViewH, linePaint);
            }
        }
        // A two-corner line never gets a closing side, which would just retrace it.
        if (close && points.size() > 2) {
            PointParam first = points.get(0);
            PointParam last = points.get(points.size() - 1);
            canvas.drawLine(last.x * mViewW, last.y * mViewH, first.x * mViewW, first.y * mViewH, linePaint);
        }
    }
}
