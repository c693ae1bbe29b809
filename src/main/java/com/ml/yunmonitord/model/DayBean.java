/*
 * Plain holder of a month and its list of day numbers, with no parceling; Month can be set but has
 * no getter.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * The days offered for one month in the cloud-file date pickers.
 */
public class DayBean {

    private int Month;
    private List<Integer> Day;

    public List<Integer> getDay() {
        return Day;
    }

    public void setDay(List<Integer> Day) {
        this.Day = Day;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }
}
