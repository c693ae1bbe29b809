package com.ml.yunmonitord.util;

/**
 * Packs a year and month (or a day) into one number used as a map key, and keeps the days of a
 * month that have files as a bit set: day d is bit d - 1.
 */
public class MonthBinaryUtils {

    /** 2024, 3 gives 202403 */
    public static long yearMonthPolymerization(int year, int month) {
        return year * 100L + month;
    }

    /** the year and month packed by yearMonthPolymerization */
    public static int[] yearMonthSeparation(Long yearMonth) {
        return new int[]{(int) (yearMonth / 100), (int) (yearMonth % 100)};
    }

    /** 2024, 3, 7 gives 20240307 */
    public static long yearMonthDayPolymerization(int year, int month, int day) {
        return year * 10000L + month * 100L + day;
    }

    /** the day bits with day added */
    public static int addDayPolymerization(int day, Integer days) {
        return days | (1 << (day - 1));
    }
}
