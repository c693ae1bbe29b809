/*
 * Works with time zone offsets and clock times. checkRuleTime decides whether a share rule's week
 * days and periods include the current local moment. The conversions turn "HH:mm" text and the raw
 * offset into GMT-based values, and the remaining methods format offsets, durations and picker
 * lists. All local values come from the default TimeZone's raw offset, so daylight-saving shifts
 * are not counted.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.ShareTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Time zone helpers: the share rule's time window, GMT conversion of "HH:mm" times, the time zone
 * lists of the device time settings and play-time labels.
 */
public class TimeZoneUtil {

    /** offsets of the selectable time zones, in minutes east of GMT */
    private static final int[] ZONES = {-720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210,
            -180, -120, -60, 0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 540, 570,
            600, 660, 720, 780, 840};

    /**
     * True while now lies inside the rule: today is one of its week days (shifted by a day when
     * the rule was set in another time zone) and the time of day is inside one of its periods. A
     * period whose start equals its end is the whole day.
     */
    public static boolean checkRuleTime(ShareRuleBean rule) {
        if (rule == null) {
            return false;
        }
        ShareRuleHasPowerBean bean = new ShareRuleHasPowerBean();
        bean.rule = rule;
        // differentDates takes a ShareRuleHasPowerBean, so the rule is wrapped in a fresh bean
        // only to pass it. Its result is read below as a week-day bit mask.
        int week = ShareWeekAndContentUtils.differentDates(bean);
        Calendar now = Calendar.getInstance();
        // Monday is bit 0x01 and Sunday bit 0x40
        int todayBit = 1 << ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        if ((week & todayBit) == 0) {
            return false;
        }
        if (rule.time == null || rule.time.isEmpty()) {
            // A rule with no periods allows the whole of any matching day.
            return true;
        }
        // Seconds are dropped, so an end of "18:00" includes everything up to 18:00:59.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (ShareTimeBean time : rule.time) {
            int start = toMinute(time.start);
            int end = toMinute(time.end);
            // This returns at once, so one such period lets the whole day pass even when other
            // periods exist.
            if (start == end) {
                return true;
            }
            // a period that ends before it starts runs over midnight
            if (start < end ? (minute >= start && minute <= end) : (minute >= start || minute <= end)) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String time) {
        String[] split = time.split(":");
        // The text needs at least two colon-separated numbers; spaces around each are trimmed and
        // further fields such as seconds are ignored. "08:30" gives 510.
        return Integer.parseInt(split[0].trim()) * 60 + Integer.parseInt(split[1].trim());
    }

    /**
     * Compares the phone's GMT offset with the rule's, both in hundredths of an hour (800 is
     * GMT+8): 1 when the phone is further east, -1 when further west, 0 when the same or unknown.
     */
    public static int CompareTimeZoneIsSame(String weekTimeZone) {
        int zone;
        try {
            zone = Integer.parseInt(weekTimeZone.trim());
        } catch (Exception e) {
            return 0;
        }
        // The phone's offset in hours times 100 is truncated to int: +5.5 h gives 550 and +5.75 h
        // gives 575. A null argument fails inside the try and also gives 0.
        return Integer.signum(Integer.compare((int) (localTimeToGMTHour() * 100), zone));
    }

    /**
     * Time zone labels such as "(GMT+08:00)". Single-channel devices (devType 1) key them by the
     * offset in minutes; the others by their position in the list.
     */
    public static Map<Integer, String> getTimeZoneHashMap(int devType) {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i < ZONES.length; i++) {
            int offset = Math.abs(ZONES[i]);
            // The hours and minutes come from the absolute offset and the sign is added in front,
            // so -210 gives "(GMT-03:30)" and 345 gives "(GMT+05:45)".
            String label = String.format(Locale.ENGLISH, "(GMT%s%02d:%02d)", ZONES[i] < 0 ? "-" : "+", offset / 60, offset % 60);
            // LinkedHashMap keeps the ZONES order. For GMT+8 the key is 480 when devType is 1 and
            // the index 27 otherwise.
            map.put(devType == 1 ? ZONES[i] : i, label);
        }
        return map;
    }

    /** a local "HH:mm" as the same moment's GMT "HH:mm" */
    public static String localTimeToGMT(String time) {
        // Subtracts the raw offset in minutes, so at GMT+8 "02:00" gives 120 - 480 = -360.
        int minute = toMinute(time) - TimeZone.getDefault().getRawOffset() / 60000;
        // Adding 1440 after the remainder folds negatives back into one day: -360 becomes 1080,
        // which is "18:00" of the day before. The change of date is not reported.
        minute = (minute % 1440 + 1440) % 1440;
        return String.format(Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
    }

    /** the phone's GMT offset in hours, e.g. 8.0 or 5.5 */
    public static float localTimeToGMTHour() {
        return TimeZone.getDefault().getRawOffset() / 3600000f;
    }

    /** a play position in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on */
    public static String millisecondsToTime(int millisecond) {
        int second = millisecond / 1000;
        // From one hour on, the hours field is added: 3725000 ms gives "01:02:05", while 65000 ms
        // gives "01:05".
        if (second >= 3600) {
            return secToTime(second);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", second / 60, second % 60);
    }

    /** seconds into the day as "HH:mm:ss" */
    public static String secToTime(int second) {
        // Hours are not wrapped at 24, so 90000 gives "25:00:00".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    public static boolean twoTimeIsSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        // Year and day-of-year are taken in the default zone, so two instants can fall on one day
        // on one phone and on different days on another.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /** the time sync intervals, "1" to "24" hours */
    public static List<String> dayHour() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
