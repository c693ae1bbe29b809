/*
 * Checks DaylightSavingTimeBean conversion in both directions. A reply parsed by
 * AliyunServiceUtil.resultFromat under id 65649 must split the dotted MonthWeekDay text and the
 * colon-separated Time text into numeric month, week, day, hour, minute and second fields. An
 * unreadable day text must still give a bean with its other fields, but with zeros for the
 * numbers. Going the other way, numbers set on a DayBean must be rebuilt into both texts by
 * formatTime and formatMonthWeekDay before Gson, limited to exposed fields, writes the bean out.
 */
package com.ml.yunmonitord.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.util.AliyunServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Daylight saving time: the device's MonthWeekDay and Time texts read into numbers, and numbers
 * written back into the texts that are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DaylightSavingTimeBeanTest {

    /**
     * The start day "2.1.0" reads as month 2, week 1, day 0, and "02:30:00" as hour 2, minute 30.
     * The stop day "9.4.6" with "03:00:15" gives month 9, day 6 and second 15.
     */
    private static final String REPLY = "{\"Enable\":1,\"Offset\":60,\"Type\":0,"
            + "\"StartDay\":{\"MonthWeekDay\":\"2.1.0\",\"Time\":\"02:30:00\"},"
            + "\"StopDay\":{\"MonthWeekDay\":\"9.4.6\",\"Time\":\"03:00:15\"}}";

    @Test
    public void replyIsReadIntoMonthWeekDayAndTime() {
        DaylightSavingTimeBean bean = (DaylightSavingTimeBean) AliyunServiceUtil.resultFromat(65649, REPLY);
        DaylightSavingTimeBean.DayBean start = bean.getStartDay();
        assertEquals(2, start.getMonth());
        assertEquals(1, start.getWeek());
        assertEquals(0, start.getDay());
        assertEquals(2, start.getHour());
        assertEquals(30, start.getMinute());
        DaylightSavingTimeBean.DayBean stop = bean.getStopDay();
        assertEquals(9, stop.getMonth());
        assertEquals(6, stop.getDay());
        assertEquals(15, stop.getSecond());
    }

    @Test
    public void unreadableDayLeavesTheBeanWithoutNumbers() {
        // Only the start day's text is made non-numeric, yet the assertions expect month 0 on the
        // stop day too. So one unreadable text leaves both days without numbers, while Offset 60
        // is still read.
        DaylightSavingTimeBean bean = (DaylightSavingTimeBean) AliyunServiceUtil.resultFromat(65649,
                REPLY.replace("\"2.1.0\"", "\"March\""));
        assertNotNull(bean);
        assertEquals(60, bean.getOffset().intValue());
        assertEquals(0, bean.getStartDay().getMonth());
        assertEquals(0, bean.getStopDay().getMonth());
    }

    @Test
    public void numbersAreWrittenBackIntoTheSentTexts() {
        DaylightSavingTimeBean bean = new DaylightSavingTimeBean();
        bean.setEnable(1);
        bean.setOffset(30);
        bean.setStartDay(new DaylightSavingTimeBean.DayBean());
        bean.setStopDay(new DaylightSavingTimeBean.DayBean());
        DaylightSavingTimeBean.DayBean start = bean.getStartDay();
        start.setMonth(3);
        start.setWeek(4);
        start.setDay(6);
        start.setHour(1);
        start.setMinute(5);
        start.setSecond(9);
        // The texts are checked only after both format calls. These build "3.4.6" from month 3,
        // week 4, day 6, and "01:05:09" from 1, 5, 9, with each time part padded to two digits.
        start.formatTime();
        start.formatMonthWeekDay();
        assertEquals("3.4.6", start.getMonthWeekDay());
        assertEquals("01:05:09", start.getTime());

        // This Gson instance skips fields without @Expose. So the sent StartDay carries the
        // MonthWeekDay and Time texts but not the numeric Month, as the has("Month") check
        // requires.
        JsonObject sent = JsonParser.parseString(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(bean)).getAsJsonObject();
        JsonObject startDay = sent.getAsJsonObject("StartDay");
        assertEquals("3.4.6", startDay.get("MonthWeekDay").getAsString());
        assertEquals("01:05:09", startDay.get("Time").getAsString());
        assertFalse(startDay.has("Month"));
        assertEquals(30, sent.get("Offset").getAsInt());
    }
}
