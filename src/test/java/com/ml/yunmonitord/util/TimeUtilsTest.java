/*
 * Checks TimeUtils' conversions between week indices and names, and between date text such as
 * "2024-03-07 13:45:10" and milliseconds. The default time zone is set to GMT+8 before each test
 * and restored afterwards, so the expected millisecond values stay fixed whatever zone the machine
 * runs in.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.List;
import java.util.TimeZone;

/**
 * The week name and date text conversions that the record plans, the day-light saving picker and
 * the playback calendars rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private TimeZone zone;

    @Before
    public void setZone() {
        // The previous default is kept so restoreZone can put it back. The default applies to the
        // whole JVM and would otherwise leak into other tests.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void weekNamesTurnBackIntoTheirIndexAndWeekDaysStartOnSunday() {
        // the record plan screens store the slots under stringToWeek2 of the label they show
        for (int week = 0; week < 7; week++) {
            // intToWeek2 and stringToWeek2 must be inverses for the indices 0 to 6.
            assertEquals(week, TimeUtils.stringToWeek2(TimeUtils.intToWeek2(week)));
        }
        // TimeChooseFragment turns the picked day name into stringToWeek2 + 1, 7 meaning 0 (Sunday),
        // which must be the day's position in creatWeekList
        List<String> days = TimeUtils.creatWeekList();
        for (int day = 0; day < 7; day++) {
            // stringToWeek2 gives 6 for Sunday's label and 0 for Monday's, so adding 1 modulo 7
            // gives the Sunday-first position.
            assertEquals(day, (TimeUtils.stringToWeek2(days.get(day)) + 1) % 7);
            assertEquals(days.get(day), TimeUtils.intToWeek(day));
        }
        // An unknown name gives -1.
        assertEquals(-1, TimeUtils.stringToWeek2("no day"));
    }

    @Test
    public void dateTextsAndMillisecondsConvertBothWays() {
        long time = TimeUtils.dayToMillisecond("2024-03-07 13:45:10");
        // 2024-03-07 13:45:10 at GMT+8 is 05:45:10 UTC, which is 1709790310000 ms.
        assertEquals(1709790310000L, time);
        assertEquals("2024-03-07 13:45:10", TimeUtils.millisecondToTime(time));
        assertEquals("2024-03-07", TimeUtils.millisecondToDate(time));
        // the media list keys each day by the start of the day parsed back from its date
        assertEquals(time - (13 * 3600 + 45 * 60 + 10) * 1000L, TimeUtils.dateToMillisecond(TimeUtils.millisecondToDate(time)));
        // msecToString_hms gives the clock time of day, and hourToSecond2 turns it into seconds:
        // 13*3600 + 45*60 + 10 = 49510.
        assertEquals(13 * 3600 + 45 * 60 + 10, TimeUtils.hourToSecond2(TimeUtils.msecToString_hms(time)));
        // secondToDate takes seconds rather than milliseconds, hence the division by 1000.
        assertEquals("2024-03-07", TimeUtils.secondToDate((int) (time / 1000)));
        // Text that is not in date form gives -1 instead of throwing.
        assertEquals(-1, TimeUtils.dateToMillisecond("7 March"));
    }

    @Test
    public void onlyDaysAfterTodayCountAsFuture() throws ParseException {
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        // For a date, isYeaterday2 is negative one day ahead, 0 for today and positive one day
        // back.
        assertTrue(TimeUtils.isYeaterday2(TimeUtils.millisecondToDate(now + day)) < 0);
        assertEquals(0, TimeUtils.isYeaterday2(TimeUtils.getNowTimeDay()));
        assertTrue(TimeUtils.isYeaterday2(TimeUtils.millisecondToDate(now - day)) > 0);
    }

    @Test
    public void yearAndMonthAreReadFromADateOrFromARequestHoldingOne() {
        assertEquals(2024, TimeUtils.getYearByDate("2024-03-07"));
        assertEquals(3, TimeUtils.getMonthByDate("2024-03-07"));
        // When given JSON with a Date field, the month is read from that field. JSON without one
        // gives -1 for the year.
        assertEquals(11, TimeUtils.getMonthByDate("{\"Date\":\"2023-11-02\",\"Ch\":1}"));
        assertEquals(-1, TimeUtils.getYearByDate("{}"));
    }
}
