/*
 * Parses a device clock reply into a TimeSetBean and checks the round trip in a pinned zone.
 * parseTime turns the Time text into epoch milliseconds, and assembleTime formats milliseconds
 * back. Text in any other form leaves the stored value alone.
 */
package com.ml.yunmonitord.model;

import com.ml.yunmonitord.util.AliyunServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The device clock (reply 65590): the Time text read into milliseconds and written back.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSetBeanTest {

    private TimeZone saved;

    @Before
    public void fixZone() {
        // Kept so restoreZone can put back whatever zone the rest of the run expects.
        saved = TimeZone.getDefault();
        // parseTime and assembleTime follow the default zone, so pinning it fixes the expected
        // milliseconds: 10:20:30 at GMT+08:00 is 02:20:30 GMT.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void deviceTimeReadsAsLocalClockAndWritesBack() {
        TimeSetBean bean = (TimeSetBean) AliyunServiceUtil.resultFromat(65590,
                "{\"Time\":\"2024-03-01 10:20:30\",\"TimeZone\":480,\"NTPServer\":\"pool.ntp.org\",\"EnableNTP\":1,\"TimeInterval\":24}");
        bean.parseTime();
        // 2024-03-01 02:20:30 GMT
        assertEquals(1709259630000L, bean.getMillisecond());
        // One second added to the parsed value and formatted in the same zone gives 10:20:31.
        assertEquals("2024-03-01 10:20:31", bean.assembleTime(bean.getMillisecond() + 1000));
        // The TimeZone field is read back unchanged from the reply.
        assertEquals(480, bean.getTimeZone());
    }

    @Test
    public void unreadableTimeKeepsTheLastClock() {
        TimeSetBean bean = new TimeSetBean();
        bean.setMillisecond(5000);
        // Digits only, not the date pattern, so parseTime cannot read it and the earlier 5000
        // stays.
        bean.setTime("1709259630000");
        bean.parseTime();
        assertEquals(5000, bean.getMillisecond());
    }
}
