/*
 * Drives a CalendarView laid out at a fixed size with synthetic touch events and records its
 * callbacks in Listener. tapDay turns a date into the centre of its cell, using the weekday the
 * month starts on and a 100 px grid below a 32 dp week bar, so those figures must match the view's
 * own layout for taps to land. Each test scrolls to a month before adding the listener, so the
 * move reports nothing. The tests then check day marks from setMonthScheme, selections the
 * listener may refuse, future days reported out of range, and month changes from swipes.
 */
package com.ml.yunmonitord.view;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The playback calendar: days marked from the month bit set (day d is bit d - 1), taps that pick
 * a day, and the month turned by a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /** Listens like CalendarFragment; refuses selections while accept is false. */
    static class Listener implements CalendarView.OnCalendarSelectListener,
            CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {
        /**
         * Holds every day offered to onCalendarSelect, including days that were then refused.
         */
        final List<Calendar> selected = new ArrayList<>();
        /**
         * Year changes are recorded here as well, as "year N", so the order of year and month
         * reports can be checked.
         */
        final List<String> months = new ArrayList<>();
        /**
         * The last day reported out of range, or null until one is reported.
         */
        Calendar outOfRange;
        boolean accept = true;

        @Override
        public void onCalendarOutOfRange(Calendar calendar) {
            outOfRange = calendar;
        }

        @Override
        public boolean onCalendarSelect(Calendar calendar, boolean isClick) {
            selected.add(calendar);
            // Returning false refuses the selection, and the view then keeps its previously
            // selected day.
            return accept;
        }

        @Override
        public void onMonthChange(int year, int month) {
            months.add(year + "-" + month);
        }

        @Override
        public void onYearChange(int year) {
            months.add("year " + year);
        }
    }

    private CalendarView view;
    private Listener listener;
    private float weekBar;

    @Before
    public void setUp() {
        view = new CalendarView(RuntimeEnvironment.getApplication());
        // The week bar is 32 dp, converted to pixels with the screen density so that taps land
        // below it.
        weekBar = 32 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // 7 columns of 100 px, 6 rows of 100 px under the weekday names
        view.layout(0, 0, 700, (int) weekBar + 600);
        listener = new Listener();
    }

    /** Taps the cell of the day in the shown month. */
    private void tapDay(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // This is the day's grid position counted from the first cell: the month's first weekday
        // (Sunday 0) plus day - 1. If a month starts on a Wednesday, day 9 is index 3 + 8 = 11,
        // which is row 1, column 4.
        int index = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + day - 1;
        float x = (index % 7) * 100 + 50;
        // Adding 50 aims at the cell centre, so a tap cannot fall on the edge shared with a
        // neighbour.
        float y = weekBar + (index / 7) * 100 + 50;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point with no movement form a tap. Events are recycled
        // after dispatch because MotionEvent.obtain takes them from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** [year, month] of the month before the current one. */
    private int[] lastMonth() {
        int month = view.getCurMonth() - 1;
        // January steps back to December of the previous year.
        return month == 0 ? new int[]{view.getCurYear() - 1, 12} : new int[]{view.getCurYear(), month};
    }

    @Test
    public void daysWithRecordingsAreMarkedFromTheMonthBits() {
        // The previous month is used so every tapped day lies in the past and can be selected.
        int[] ym = lastMonth();
        view.scrollToCalendar(ym[0], ym[1], 1, false, false);
        view.addlisten(listener);

        // days 1 and 3 have recordings
        view.setMonthScheme(ym[1], 0b101, Color.RED, "");
        tapDay(ym[0], ym[1], 1);
        tapDay(ym[0], ym[1], 2);
        tapDay(ym[0], ym[1], 3);

        assertEquals(3, listener.selected.size());
        assertTrue(listener.selected.get(0).hasScheme());
        assertEquals(Color.RED, listener.selected.get(0).getSchemeColor());
        assertFalse(listener.selected.get(1).hasScheme());
        assertEquals(2, listener.selected.get(1).getDay());
        assertTrue(listener.selected.get(2).hasScheme());
        // The view's selection follows the last accepted tap.
        assertEquals(3, view.getSelectedCalendar().getDay());

        // a reply of 0 for the month clears its marks
        view.setMonthScheme(ym[1], 0, Color.RED, "");
        tapDay(ym[0], ym[1], 1);
        // The fourth tap sees day 1 without a mark once the month has been set to 0.
        assertFalse(listener.selected.get(3).hasScheme());
    }

    @Test
    public void futureDayIsOutOfRangeAndRefusedDayIsNotSelected() {
        int[] ym = lastMonth();
        view.scrollToCalendar(ym[0], ym[1], 5, false, false);
        view.addlisten(listener);

        // the player refuses a new date while it prepares
        listener.accept = false;
        tapDay(ym[0], ym[1], 9);
        // The refused day is still reported to the listener, but the selection stays on day 5,
        // which scrollToCalendar set.
        assertEquals(9, listener.selected.get(0).getDay());
        assertEquals(5, view.getSelectedCalendar().getDay());

        // the month after the current one is all in the future
        int month = view.getCurMonth() % 12 + 1;
        int year = month == 1 ? view.getCurYear() + 1 : view.getCurYear();
        view.scrollToCalendar(year, month, 1, false, false);
        listener.accept = true;
        tapDay(year, month, 2);

        assertEquals(2, listener.outOfRange.getDay());
        // The out-of-range tap goes only to onCalendarOutOfRange, so the select list still holds
        // just the earlier refused day.
        assertEquals(1, listener.selected.size());
        // Scrolling to the future month selected its day 1, and the out-of-range tap left that
        // selection in place.
        assertEquals(1, view.getSelectedCalendar().getDay());
    }

    @Test
    public void swipeTurnsTheMonthAcrossTheYearAndListenersCanBeSuspended() {
        // Listening is cancelled first so the scroll that follows reports to no one, and the empty
        // lists after addlisten confirm that nothing arrived.
        view.canclelisten();
        view.scrollToCalendar(2023, 12, 1, false, true);
        view.addlisten(listener);
        assertTrue(listener.months.isEmpty());
        assertTrue(listener.selected.isEmpty());

        // a swipe to the left shows the next month
        touch(MotionEvent.ACTION_DOWN, 600, 200);
        touch(MotionEvent.ACTION_UP, 100, 210);
        // Crossing from December to January reports the year change before the month change.
        assertEquals("year 2024", listener.months.get(0));
        assertEquals("2024-1", listener.months.get(1));

        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_UP, 600, 210);
        // The reverse swipe returns to December 2023, which is reported at index 3, after one more
        // report at index 2.
        assertEquals("2023-12", listener.months.get(3));
        // a swipe picks no day
        assertTrue(listener.selected.isEmpty());
    }
}
