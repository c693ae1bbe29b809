/*
 * Draws a round pad with a white centre and eight arrow heads, and turns touches on it into
 * direction commands for the RemoteListener. Each down or move maps the finger to a direction
 * through directionAt. When that differs from the one held in mDirection, the old one is stopped
 * through stopMove, the new one is sent with state 0, and the pad redraws so the matching arrow
 * turns blue. Up or cancel stops the held direction, clears it and calls onCloseViewImage. mType
 * decides how a stop is sent, so setType has to come before the touches it should affect.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round PTZ direction pad. A finger on the pad turns the camera toward the side it touches
 * (101 up, 102 down, 103 left, 104 right, 105 left-up, 106 left-down, 107 right-up, 108
 * right-down); the middle fifth of the pad is no direction. Lifting the finger stops the camera:
 * type 0 sends command 100, type 1 (direct devices) sends the last direction with state -1.
 */
public class RemoteControlView extends View {

    public interface RemoteListener {
        void onRemoteListener(int cmd, int speed, int state);

        void onCloseViewImage();
    }

    static final int STOP = 100;
    /**
     * The direction of each 45 degree sector, counter-clockwise from the right.
     */
    private static final int[] SECTOR_DIRECTIONS = {104, 107, 101, 105, 103, 106, 102, 108};

    private RemoteListener mRemoteListener;
    private int mType = 0;
    /**
     * The direction now being sent, 0 when none; onDraw colours the arrow with this value blue.
     */
    private int mDirection = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemoteListener(RemoteListener listener) {
        mRemoteListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * The direction toward (x, y), or 0 in the middle of the pad.
     */
    int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        // Y is flipped so that dy grows upward and atan2 gives counter-clockwise angles from the
        // right, the order of SECTOR_DIRECTIONS.
        float dy = getHeight() / 2f - y;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Within a fifth of the radius counts as the middle; e.g. on a 300 px pad that is within
        // 30 px of the centre.
        if (Math.hypot(dx, dy) < radius / 5) {
            return 0;
        }
        // Adding 360 makes the angle positive, and adding 22.5 centres each 45 degree sector on
        // its direction. E.g. a touch straight above gives 90 + 382.5 = 472.5, which is 112.5
        // after the modulo and sector 2, so 101; a touch at -10 degrees gives 372.5, then 12.5,
        // sector 0, so 104.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 360 + 22.5;
        return SECTOR_DIRECTIONS[(int) (angle % 360 / 45)];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int direction = directionAt(event.getX(), event.getY());
                if (direction != mDirection) {
                    // A change while the finger is down stops the old move first, so two moves
                    // never run at once; sliding into the middle only stops.
                    if (mDirection != 0) {
                        stopMove();
                    }
                    mDirection = direction;
                    if (direction != 0 && mRemoteListener != null) {
                        mRemoteListener.onRemoteListener(direction, 0, 0);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the gesture, so later moves and the up
                // reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != 0) {
                    stopMove();
                }
                mDirection = 0;
                invalidate();
                if (mRemoteListener != null) {
                    // Called on every release, even when the finger stayed in the middle and no
                    // direction was sent.
                    mRemoteListener.onCloseViewImage();
                }
                return true;
            default:
                return true;
        }
    }

    private void stopMove() {
        if (mRemoteListener == null) {
            return;
        }
        if (mType == 1) {
            mRemoteListener.onRemoteListener(mDirection, 0, -1);
        } else {
            mRemoteListener.onRemoteListener(STOP, 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(230, 233, 238));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 5, paint);
        // one arrow head per sector, the pressed one in blue
        for (int i = 0; i < SECTOR_DIRECTIONS.length; i++) {
            paint.setColor(SECTOR_DIRECTIONS[i] == mDirection ? Color.rgb(30, 120, 230) : Color.GRAY);
            canvas.save();
            // Rotating by -45 per index turns the arrow, drawn pointing right, counter-clockwise,
            // so arrow i sits in the sector that directionAt maps to SECTOR_DIRECTIONS[i].
            canvas.rotate(-45 * i, cx, cy);
            // The tip sits at 85% of the radius and the head is 12% of it; e.g. on a radius of 150
            // the tip is at 127.5 from the centre and size is 18.
            float tip = cx + radius * 0.85f;
            float size = radius * 0.12f;
            arrow.reset();
            arrow.moveTo(tip, cy);
            arrow.lineTo(tip - size, cy - size);
            arrow.lineTo(tip - size, cy + size);
            arrow.close();
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
    }
}
