/*
 * Drives a PTZPositionView, measured and laid out at 200 x 200, with MotionEvents and checks the
 * sequence its RemoteListener reports, each call logged as "cmd/state" or "close". The pad helper
 * sets the size before the type and the listener. Both halves of the test share one log, which is
 * cleared between them.
 */
package com.ml.yunmonitord.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PTZ pad 200 x 200: the side a finger touches turns the camera, lifting it stops the camera
 * in the form each device kind takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlViewTest {

    private final List<String> heard = new ArrayList<>();

    private PTZPositionView pad(int type) {
        PTZPositionView pad = new PTZPositionView(RuntimeEnvironment.getApplication());
        pad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 200, 200);
        pad.setType(type);
        pad.setRemoteListener(new RemoteControlView.RemoteListener() {
            @Override
            public void onRemoteListener(int cmd, int speed, int state) {
                // Speed is left out of the log, so only the command and the state are compared.
                heard.add(cmd + "/" + state);
            }

            @Override
            public void onCloseViewImage() {
                heard.add("close");
            }
        });
        return pad;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, and no meta state is set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void sidesTurnTheCameraAndLiftingStopsIt() {
        PTZPositionView pad = pad(0);
        touch(pad, MotionEvent.ACTION_DOWN, 190, 10);   // right-up
        touch(pad, MotionEvent.ACTION_MOVE, 185, 15);   // still right-up
        touch(pad, MotionEvent.ACTION_MOVE, 100, 5);    // up
        touch(pad, MotionEvent.ACTION_MOVE, 10, 190);   // left-down
        touch(pad, MotionEvent.ACTION_UP, 10, 190);
        // Read against the touch comments, type 0 logs 100 before every change of side and again
        // on lift: right-up 107, 100, up 101, 100, left-down 106, 100, then close. The second
        // right-up move adds nothing.
        assertEquals(Arrays.asList("107/0", "100/0", "101/0", "100/0", "106/0", "100/0", "close"), heard);

        heard.clear();
        pad = pad(1);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);  // the middle: no direction
        touch(pad, MotionEvent.ACTION_MOVE, 195, 100);  // right
        touch(pad, MotionEvent.ACTION_UP, 195, 100);
        // Type 1 logs nothing for the centre and 104 for right. On lift it repeats 104 with state
        // -1 rather than sending 100.
        assertEquals(Arrays.asList("104/0", "104/-1", "close"), heard);
    }
}
