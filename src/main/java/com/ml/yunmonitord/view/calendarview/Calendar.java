/*
 * Plain value for one day of the month view, with year, month and day set at construction and an
 * optional mark added later.
 */
package com.ml.yunmonitord.view.calendarview;

import android.text.TextUtils;

/**
 * One day of a CalendarView. A day with a scheme is marked (for example, it has recordings):
 * the view draws a dot, or the scheme text, in the scheme colour under it.
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    /**
     * Set only by setScheme and never cleared, so a day is unmarked by replacing its object.
     */
    private boolean marked;
    private int schemeColor;
    private String scheme;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Marks the day with a colour and a text (which may be empty). */
    public void setScheme(int schemeColor, String scheme) {
        this.marked = true;
        this.schemeColor = schemeColor;
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return marked;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public String getScheme() {
        // A null and an empty scheme both read as "", which CalendarView draws as a dot instead of
        // text.
        return TextUtils.isEmpty(scheme) ? "" : scheme;
    }
}
