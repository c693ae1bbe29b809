/*
 * Checks checkRuleTime, which tells whether a share rule holds now, and the zone helpers around
 * it, with the phone fixed at GMT+8. A rule has week bits from Monday at bit 0 to Sunday at bit 6,
 * a zone string such as "800", and periods with an HH:mm start and end. CompareTimeZoneIsSame
 * compares the rule's zone with the phone's, and checkRuleTime uses that result to hold a rule set
 * further west on the following day. The default zone is set before each test and restored
 * afterwards.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareTimeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The share rule's time window and the time zone conversions of the sharing and device time
 * screens, with the phone at GMT+8.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilTest {

    private TimeZone zone;

    @Before
    public void setZone() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static int todayIndex() {
        // Monday 0 to Sunday 6, the share rule's bit order
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String hourMinute(int minute) {
        // Wraps minutes into a single day, so -30 becomes 1410 ("23:30") and 1470 becomes 30
        // ("00:30").
        minute = (minute % 1440 + 1440) % 1440;
        return String.format(Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
    }

    private static ShareRuleBean rule(int week, String weekTimeZone, String start, String end) {
        ShareRuleBean rule = new ShareRuleBean();
        rule.week = week;
        rule.weekTimeZone = weekTimeZone;
        rule.time = new ArrayList<>();
        ShareTimeBean time = new ShareTimeBean();
        time.start = start;
        time.end = end;
        rule.time.add(time);
        return rule;
    }

    @Test
    public void aRuleHoldsOnItsWeekDaysInsideItsPeriods() {
        int today = 1 << todayIndex();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String before = hourMinute(minute - 60);
        String after = hourMinute(minute + 60);
        // start equal to end is the whole day
        assertTrue(TimeZoneUtil.checkRuleTime(rule(today, "800", "00:00", "00:00")));
        // 0x7f has all seven day bits set, so clearing today's bit leaves every other day, and
        // that rule must not hold now.
        assertFalse(TimeZoneUtil.checkRuleTime(rule(0x7f & ~today, "800", "00:00", "00:00")));
        // one of the two periods runs over midnight, unless now is near midnight
        assertTrue(TimeZoneUtil.checkRuleTime(rule(today, "800", before, after)));
        // With start and end swapped, the period runs from an hour ahead, over midnight, to an
        // hour ago, which excludes the present.
        assertFalse(TimeZoneUtil.checkRuleTime(rule(today, "800", after, before)));
        // A null rule is reported as not holding rather than throwing.
        assertFalse(TimeZoneUtil.checkRuleTime(null));
    }

    @Test
    public void aRuleSetFurtherWestHoldsOneDayLater() {
        int yesterday = 1 << ((todayIndex() + 6) % 7);
        // The result is 1 for a zone west of the phone's, 0 for the same zone or null, and -1 for
        // a zone to the east.
        assertEquals(1, TimeZoneUtil.CompareTimeZoneIsSame("700"));
        assertEquals(0, TimeZoneUtil.CompareTimeZoneIsSame("800"));
        assertEquals(-1, TimeZoneUtil.CompareTimeZoneIsSame("900"));
        assertEquals(0, TimeZoneUtil.CompareTimeZoneIsSame(null));
        // With the rule's zone west of the phone's, a whole-day rule for yesterday's bit holds
        // today. In the phone's own zone it does not.
        assertTrue(TimeZoneUtil.checkRuleTime(rule(yesterday, "700", "00:00", "00:00")));
        assertFalse(TimeZoneUtil.checkRuleTime(rule(yesterday, "800", "00:00", "00:00")));
    }

    @Test
    public void localTimesBecomeGmtTimesAcrossMidnight() {
        // This is the phone's offset in hours, which the local-to-GMT conversion subtracts.
        assertEquals(8.0f, TimeZoneUtil.localTimeToGMTHour(), 0);
        assertEquals("04:00", TimeZoneUtil.localTimeToGMT("12:00"));
        // 07:30 minus 8 hours wraps back past midnight to 23:30 of the previous day, just as 12:00
        // gives 04:00.
        assertEquals("23:30", TimeZoneUtil.localTimeToGMT("07:30"));
    }

    @Test
    public void bothZoneListsShowTheSameLabelsAndOffsets() {
        // MediaPlayVideoFragment compares a device's label with the phone's raw offset label
        Map<Integer, String> byMinutes = TimeZoneUtil.getTimeZoneHashMap(1);
        Map<Integer, String> byIndex = TimeZoneUtil.getTimeZoneHashMap(0);
        // Both modes must give the same labels in the same order, and only the keys differ. With
        // 1, the key is the offset in minutes.
        assertEquals(new ArrayList<>(byMinutes.values()), new ArrayList<>(byIndex.values()));
        // getRawOffset is in milliseconds, so dividing by 60000 gives 480 for GMT+8.
        String label = byMinutes.get(TimeZone.getDefault().getRawOffset() / 60000);
        // the settings screens store characters 4 to 9 of the label as the offset
        assertEquals("+08:00", label.substring(4, 10));
        // -210 minutes is -3:30, so a half-hour zone is labelled with its minutes.
        assertEquals("-03:30", byMinutes.get(-210).substring(4, 10));
    }
}
