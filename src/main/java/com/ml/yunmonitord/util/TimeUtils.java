/*
 * Converts between epoch milliseconds and date or time text in fixed patterns, maps week names to
 * indices and back, and builds the string lists that the pickers bind to. Every parse and format
 * goes through the private parse and format helpers, which create a new SimpleDateFormat on each
 * call, so the class keeps no shared formatter state. Week names always come from the week_array
 * resource, so the application instance must exist before any week method runs.
 */
package com.ml.yunmonitord.util;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time text conversions in the phone's time zone, and the lists the time pickers show.
 * Week index 0 is Monday (R.array.week_array order); week day 0 is Sunday (creatWeekList order).
 */
public class TimeUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern YEAR_MONTH = Pattern.compile("(\\d{4})-(\\d{1,2})");

    private static String format(String pattern, long millisecond) {
        // A fresh SimpleDateFormat is created per call because that class is not thread-safe. The
        // phone's default time zone applies, so the same instant formats differently on phones in
        // different zones.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millisecond));
    }

    // -1 when the text does not parse
    private static long parse(String pattern, String text) {
        try {
            // SimpleDateFormat is lenient by default, so "2024-02-30" parses to 1 March instead of
            // failing. Text after a complete match is ignored, and any exception, a ParseException
            // included, gives -1.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String[] weekArray() {
        return AApplication.getInstance().getResources().getStringArray(R.array.week_array);
    }

    /** index of the name in week_array, Monday 0 to Sunday 6; -1 when it is not a week name */
    public static int stringToWeek2(String week) {
        // indexOf compares with equals, so the name must match the resource text exactly,
        // including case.
        return Arrays.asList(weekArray()).indexOf(week);
    }

    public static String intToWeek2(int week) {
        // week must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
        return weekArray()[week];
    }

    /** name of week day 0 (Sunday) to 6 (Saturday) */
    public static String intToWeek(int day) {
        return creatWeekList().get(day);
    }

    /** week day names, Sunday first */
    public static List<String> creatWeekList() {
        String[] week = weekArray();
        List<String> list = new ArrayList<>();
        // week_array starts on Monday, so its seventh entry, Sunday, moves to the front and the
        // first six follow. Monday to Sunday becomes Sunday, Monday to Saturday. The array needs
        // at least seven entries.
        list.add(week[6]);
        list.addAll(Arrays.asList(week).subList(0, 6));
        return list;
    }

    /** the weeks of a month, "1" to "5" */
    public static List<String> creaWeekList() {
        return numberList(1, 5);
    }

    /** "0" to "23"; the wheels read the items back as text */
    public static List creatHourList() {
        return numberList(0, 23);
    }

    /** "0" to "59", for minutes and seconds */
    public static List creaMintueList() {
        return numberList(0, 59);
    }

    /**
     * Both ends are inclusive, so numberList(0, 23) gives 24 items.
     */
    private static List<String> numberList(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds, -1 when it does not parse */
    public static long dayToMillisecond(String time) {
        return parse(DATE_TIME, time);
    }

    /** "yyyy-MM-dd" to the milliseconds of that day's start, -1 when it does not parse */
    public static long dateToMillisecond(String date) {
        return parse(DATE, date);
    }

    public static long dateToMillisecondv3(String time) {
        return dayToMillisecond(time);
    }

    public static String millisecondToDate(long millisecond) {
        return format(DATE, millisecond);
    }

    public static String millisecondToTime(long millisecond) {
        return format(DATE_TIME, millisecond);
    }

    public static String msecToString(long millisecond) {
        return format(DATE_TIME, millisecond);
    }

    public static String msecToString_ymd(long millisecond) {
        return format(DATE, millisecond);
    }

    public static String msecToString_hms(long millisecond) {
        return format("HH:mm:ss", millisecond);
    }

    /** date followed by the week day name, e.g. "2024-03-04 Monday" */
    public static String msecToYearMonthDayWeek(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the
        // Sunday-first index that creatWeekList uses. For a Monday, 2 - 1 = 1 selects
        // week_array[0].
        return format(DATE, millisecond) + " " + intToWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String secondToDate(int second) {
        // Multiplying by 1000L widens the product to long, so values above about 2.1 million
        // seconds do not overflow int.
        return format(DATE, second * 1000L);
    }

    /** seconds as "mm:ss", e.g. 75 gives "01:15" */
    public static String intTo_ms(int second) {
        // Minutes are not folded into hours, so 3725 seconds gives "62:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", second / 60, second % 60);
    }

    /** "HH:mm:ss" to seconds into the day */
    public static int hourToSecond2(String time) {
        String[] split = time.split(":");
        // The text needs three colon-separated integers. Fewer fields throw
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. "01:02:03"
        // gives 3600 + 120 + 3 = 3723.
        return Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
    }

    public static String getNowTimeDay() {
        return millisecondToDate(System.currentTimeMillis());
    }

    public static String getNowTime() {
        return millisecondToTime(System.currentTimeMillis());
    }

    /**
     * Compares a "yyyy-MM-dd" day with today: negative when it is later than today, 0 for today,
     * positive for an earlier day.
     */
    public static int isYeaterday2(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.getDefault());
        Date day = format.parse(date);
        // Today is formatted and parsed back so that both values sit at local midnight and compare
        // by day only. A date that does not parse throws ParseException to the caller.
        Date today = format.parse(getNowTimeDay());
        return today.compareTo(day);
    }

    /** year of the first "yyyy-M" date in the text (a date or a request holding one), -1 if none */
    public static int getYearByDate(String date) {
        Matcher matcher = YEAR_MONTH.matcher(date);
        // find scans for the first four digits followed by a dash and one or two digits, so
        // "2024-3-15" gives 2024 here and 3 from getMonthByDate. A null text throws.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    public static int getMonthByDate(String date) {
        Matcher matcher = YEAR_MONTH.matcher(date);
        return matcher.find() ? Integer.parseInt(matcher.group(2)) : -1;
    }
}
