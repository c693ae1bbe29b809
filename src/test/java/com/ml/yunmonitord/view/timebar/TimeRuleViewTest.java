/*
 * Drives TimeRuleView, measured and laid out at 1000 x 100, with MotionEvents that carry explicit
 * times, and logs listener calls in order as "time n", "path p" or "gap". Expected times come from
 * the view's own timeAtX and xOfTime, so the tests do not depend on its scale. The view and the
 * log are rebuilt before each test, but flags set within a test carry over between its steps.
 */
package com.ml.yunmonitord.view.timebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playback ruler 1000 px wide: a drag moves the day under the middle line by the distance the
 * finger went, and where it stops is told to the listener once.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeRuleViewTest {

    private TimeRuleView view;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        view = new TimeRuleView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        // Each callback appends to heard, so the assertions check both which calls came and their
        // order.
        view.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int newTimeValue) {
                heard.add("time " + newTimeValue);
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                heard.add("path " + timePart.path);
            }

            @Override
            public void onTimeNotTimePart() {
                heard.add("gap");
            }
        });
    }

    private static TimeRuleView.TimePart part(int start, int end, String path) {
        TimeRuleView.TimePart part = new TimeRuleView.TimePart();
        part.startTime = start;
        part.endTime = end;
        part.path = path;
        return part;
    }

    // a slow drag from x=500 to toX that rests before lifting, so it does not fling
    private void drag(float toX) {
        // All events share down time 1000. After moving, the finger rests at toX for a second
        // before lifting, so the speed measured at lift is near zero and no fling starts.
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void theTimeUnderTheFingerFollowsIt() {
        // 43200 is midday; setting the time in code tells the listener nothing.
        view.setCurrentTime(43200);
        assertTrue(heard.isEmpty());
        int under = view.timeAtX(700);
        assertTrue(under > 43200);
        // dragging left by 200 px brings the time 200 px right of the line under it
        drag(300);
        // The ruler moved by the finger's 200 px, so the time that was at x 700 is now the current
        // time.
        assertEquals(under, view.getCurrentTime());
        // With no parts set, the new time falls in no part, so "gap" comes before the time.
        assertEquals(Arrays.asList("gap", "time " + under), heard);
        assertEquals(500f, view.xOfTime(under), 1f);
    }

    @Test
    public void theDayEndsAtItsEdges() {
        view.setCurrentTime(60);
        // From 60 s, a 490 px drag right would pass midnight, so the time stops at 0. From 86340,
        // a drag left stops at 86399.
        drag(990);
        assertEquals(0, view.getCurrentTime());
        view.setCurrentTime(86340);
        drag(10);
        assertEquals(86399, view.getCurrentTime());
    }

    @Test
    public void partsDecideWhatIsAskedFor() {
        view.setCurrentTime(1000);
        int target = view.timeAtX(700);
        // Part b spans target ± 10, so the drag lands inside it and no "gap" is reported.
        view.setTimePartList(new ArrayList<>(Arrays.asList(part(900, 1100, "a"), part(target - 10, target + 10, "b"))));
        drag(300);
        // device records play the day as one: no new path
        assertEquals(Arrays.asList("time " + target), heard);

        heard.clear();
        view.setCurrentTime(1000);
        // With the cloud flag set, the part under the line has its path asked for after the time.
        view.setFromCloudFlag(true);
        drag(300);
        assertEquals(Arrays.asList("time " + target, "path b"), heard);

        // before the video has started only the path is asked for
        heard.clear();
        view.setCurrentTime(1000);
        // The cloud flag is still set from the previous step.
        view.setStartVideo(false);
        drag(300);
        assertEquals(Arrays.asList("path b"), heard);
    }

    @Test
    public void aTapThatStopsAFlingTellsWhereTheRulerStopped() {
        view.setCurrentTime(43200);
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        // 100 px per 10 ms is fast enough that the lift starts a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 50, 0));
        // still flinging: nothing told yet
        assertTrue(heard.isEmpty());
        // A new touch 70 ms later stops the fling, and its lift reports where the ruler stopped.
        // The expected value is read back through getCurrentTime because that point depends on how
        // far the fling went.
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 500, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 500, 50, 0));
        assertEquals(Arrays.asList("gap", "time " + view.getCurrentTime()), heard);
    }
}
