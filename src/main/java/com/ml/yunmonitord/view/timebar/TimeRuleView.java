/*
 * Keeps one current second and a pixels-per-second scale, and derives every drawn position from
 * them through xOfTime and timeAtX. Each touch goes to a ScaleGestureDetector and a
 * GestureDetector. A scroll shifts currentTime directly, while a fling runs an OverScroller in
 * pixel space that computeScroll turns back into seconds each frame. The moving, moved and
 * flinging flags follow one gesture to its end so that reportTime runs once per gesture.
 * startPart, captured at the first touch, shows whether the ruler stopped in a different part.
 */
package com.ml.yunmonitord.view.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The playback time ruler of one day, 0 to 86399 seconds. The current time sits under the red
 * line in the middle; a time t is drawn at x = width / 2 + (t - current) * scale, the scale being
 * pixels per second. A drag or fling moves the day under the line, a pinch changes the scale, and
 * the recorded parts are painted on the ruler. When the ruler stops after a drag or fling the
 * listener hears the new time: a time outside every part first gives onTimeNotTimePart, and in
 * cloud mode reaching another part (another file) also gives onReflashVideoPath.
 */
public class TimeRuleView extends View {

    public static class TimePart implements Comparable<TimePart> {
        /**
         * Seconds of the day.
         */
        public int startTime;
        public int endTime;
        public String iotid;
        /**
         * The record file, for cloud records.
         */
        public String path;
        /**
         * The record type; 0 is a normal record, others are alarm records.
         */
        public int type;

        @Override
        public int compareTo(TimePart o) {
            // Orders parts by start second only, so parts with equal starts compare as equal.
            return Integer.compare(startTime, o.startTime);
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int newTimeValue);

        void onReflashVideoPath(TimePart timePart);

        void onTimeNotTimePart();
    }

    /**
     * 86399, the last second of the day; every time set here is clamped to 0..MAX_TIME.
     */
    static final int MAX_TIME = 24 * 3600 - 1;
    /**
     * Seconds between two ticks and between two labels; the finest that keeps ticks 8dp and labels
     * 56dp apart is used.
     */
    private static final int[] TICK_SECONDS = {60, 300, 600, 1800, 3600};
    /**
     * A label step is only used if it is a multiple of the chosen tick, so every label falls on a
     * tick.
     */
    private static final int[] LABEL_SECONDS = {300, 600, 1800, 3600, 7200, 14400};

    private List<TimePart> mTimePartList = new ArrayList<>();
    private OnTimeChangedListener mListener;
    private int currentTime;
    private boolean fromCloudFlag;
    /**
     * While false, reportTime skips onTimeChanged; onTimeNotTimePart and onReflashVideoPath still
     * fire.
     */
    private boolean isStartVideo = true;

    /**
     * Pixels per second, between minScale (the whole day fits the width) and maxScale (a minute
     * takes 20dp).
     */
    private float scale;
    /**
     * Reset in onSizeChanged to width / MAX_TIME, capped at maxScale.
     */
    private float minScale;
    private final float maxScale;
    private final float density;

    /**
     * True from ACTION_DOWN until the gesture ends, including any fling it starts; setCurrentTime
     * is ignored meanwhile.
     */
    private boolean moving;
    /**
     * Set by any scroll or fling in the gesture. A tap with no movement leaves it false, so the
     * tap makes no report.
     */
    private boolean moved;
    /**
     * Set by onFling and cleared at the next ACTION_DOWN or when the scroller finishes. While it
     * is set, ACTION_UP leaves the report to computeScroll.
     */
    private boolean flinging;
    /**
     * The part under the line when the gesture began; reportTime compares it by identity.
     */
    private TimePart startPart;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // 20dp per 60 seconds, so at density 2 that is 40/60 ≈ 0.667 px/s. minScale starts at an
        // hour per 20dp until onSizeChanged knows the width.
        maxScale = 20 * density / 60;
        minScale = maxScale / 60;
        // a tick (10 minutes) every 12dp
        scale = 12 * density / 600;
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the pinch factor, then clamps. For example, 0.04 with a factor of
                // 1.5 gives 0.06, unless that passes maxScale.
                scale = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignores scrolls during a pinch, so two fingers zoom without also dragging the
                // day.
                if (scaleDetector.isInProgress() || e2.getPointerCount() > 1) {
                    return false;
                }
                moved = true;
                // distanceX is positive when the finger moves left, so a 30px drag left at 0.5
                // px/s moves the ruler 60 seconds later.
                setTime(currentTime + distanceX / scale);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                moved = true;
                flinging = true;
                // Flings in pixel units, from currentTime * scale within 0..MAX_TIME * scale. The
                // velocity is negated so a leftward fling advances time, as onScroll does.
                scroller.fling((int) (currentTime * scale), 0, (int) -velocityX, 0, 0, (int) (MAX_TIME * scale), 0, 0);
                // Starts the animation; computeScroll then advances the scroller each frame.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            // At minScale the whole day just fits the width: 1080px gives 1080/86399 ≈ 0.0125
            // px/s. A smaller current scale is raised to it.
            minScale = Math.min(maxScale, (float) w / MAX_TIME);
            scale = Math.max(minScale, scale);
        }
    }

    /**
     * The second of the day drawn at x.
     */
    int timeAtX(float x) {
        // Inverse of xOfTime, rounded and clamped; x = width / 2 gives currentTime.
        return clamp(Math.round(currentTime + (x - getWidth() / 2f) / scale));
    }

    float xOfTime(int time) {
        // With width 1000, scale 0.5 and currentTime 3600, time 3700 lies at 500 + 100 * 0.5 =
        // 550. The result is not clamped, so off-screen times get an x outside 0..width.
        return getWidth() / 2f + (time - currentTime) * scale;
    }

    private static int clamp(float time) {
        return (int) Math.max(0, Math.min(MAX_TIME, time));
    }

    private void setTime(float time) {
        // Rounds, then clamps, so neither a scroll nor a fling can pass 00:00:00 or 23:59:59.
        currentTime = clamp(Math.round(time));
        invalidate();
    }

    /**
     * Linear search that returns the first part whose closed range holds time. Overlapping parts
     * resolve to the earliest in list order, and a null list or no match gives null.
     */
    private TimePart partAt(int time) {
        if (mTimePartList == null) {
            return null;
        }
        for (TimePart part : mTimePartList) {
            if (time >= part.startTime && time <= part.endTime) {
                return part;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detectors run before the switch, so on ACTION_UP onFling has already set flinging
        // and the report is left to computeScroll.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling. If one was running, moved and startPart keep the
                // values from the gesture that started it, so the cut-short fling and this touch
                // report once, as one gesture.
                scroller.forceFinished(true);
                moving = true;
                if (!flinging) {
                    moved = false;
                    startPart = partAt(currentTime);
                }
                flinging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling keeps the gesture open, and computeScroll reports when the fling ends.
                if (!flinging) {
                    moving = false;
                    if (moved) {
                        reportTime();
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called on every draw; only an active fling moves the ruler here.
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // Turns the pixel position back into seconds at the current scale.
            setTime(scroller.getCurrX() / scale);
            postInvalidateOnAnimation();
        } else {
            // The fling is over, so the gesture ends and is reported once.
            flinging = false;
            moving = false;
            reportTime();
        }
    }

    /**
     * Tells the listener where the ruler stopped; onTimeChanged waits while the video has not
     * started (setStartVideo(false)).
     */
    private void reportTime() {
        if (mListener == null) {
            return;
        }
        // onTimeNotTimePart comes before onTimeChanged. onReflashVideoPath fires only in cloud
        // mode and only for a part other than the one held at the gesture's start, so moving
        // within one file does not reload it.
        TimePart part = partAt(currentTime);
        if (part == null) {
            mListener.onTimeNotTimePart();
        }
        if (isStartVideo) {
            mListener.onTimeChanged(currentTime);
        }
        if (part != null && fromCloudFlag && part != startPart) {
            mListener.onReflashVideoPath(part);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.WHITE);

        // recorded parts
        paint.setStyle(Paint.Style.FILL);
        if (mTimePartList != null) {
            for (TimePart part : mTimePartList) {
                // Blue for type 0 and orange otherwise. Each part fills the lower half of the
                // view, clipped to the view's edges.
                paint.setColor(part.type == 0 ? Color.rgb(30, 120, 230) : Color.rgb(255, 140, 26));
                canvas.drawRect(Math.max(0, xOfTime(part.startTime)), height / 2f, Math.min(width, xOfTime(part.endTime)), height, paint);
            }
        }

        // Uses the finest tick step at least 8dp wide, or one hour if none is. At density 2 and
        // 0.04 px/s, 300s is 12px, under 16, and 600s is 24px, so the tick is 600s.
        int tick = TICK_SECONDS[TICK_SECONDS.length - 1];
        for (int seconds : TICK_SECONDS) {
            if (seconds * scale >= 8 * density) {
                tick = seconds;
                break;
            }
        }
        // Uses the finest label step that is a tick multiple and at least 56dp wide. In that
        // example 1800s gives 72px, under the 112px needed, so labels fall every 3600s.
        int label = LABEL_SECONDS[LABEL_SECONDS.length - 1];
        for (int seconds : LABEL_SECONDS) {
            if (seconds % tick == 0 && seconds * scale >= 56 * density) {
                label = seconds;
                break;
            }
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Starts at the tick at or before the left edge. The loop ends at the right edge or at
        // 86400, which is drawn as 24:00.
        int first = Math.max(0, timeAtX(0) / tick * tick);
        for (int t = first; t <= MAX_TIME + 1 && xOfTime(t) <= width; t += tick) {
            float x = xOfTime(t);
            boolean isLabel = t % label == 0;
            // Labelled ticks reach 30% of the height, the others 15%.
            canvas.drawLine(x, 0, x, height * (isLabel ? 0.3f : 0.15f), paint);
            if (isLabel) {
                // Hours and minutes from seconds, so 5400 is shown as 01:30.
                canvas.drawText(String.format(Locale.US, "%02d:%02d", t / 3600, t % 3600 / 60), x, height * 0.3f + 12 * density, paint);
            }
        }

        // the current time
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2 * density);
        // Drawn last, so it stays above the parts and the ticks.
        canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
    }

    public void setTimePartList(List<TimePart> timePartList) {
        // Held as given; partAt and onDraw read it directly and accept null.
        mTimePartList = timePartList;
        invalidate();
    }

    public List<TimePart> getmTimePartList() {
        return mTimePartList;
    }

    /**
     * Moves the ruler to time without telling the listener; ignored while a finger or a fling
     * moves it.
     */
    public void setCurrentTime(int time) {
        // Keeps playback updates from fighting the user's drag or fling.
        if (moving) {
            return;
        }
        setTime(time);
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Cloud records are one file per part, so reaching another part asks for its path.
     */
    public void setFromCloudFlag(boolean fromCloudFlag) {
        this.fromCloudFlag = fromCloudFlag;
    }

    public void setStartVideo(boolean startVideo) {
        isStartVideo = startVideo;
    }
}
