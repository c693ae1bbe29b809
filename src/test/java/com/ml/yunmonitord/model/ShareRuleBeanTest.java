/*
 * Checks share rules with the default time zone pinned to GMT+8. Reply 65558, read by jsonToMpdel,
 * gives HttpResultShareRuleBean items whose rule text reads into ShareRuleHasPowerBean.
 * ShareRuleBean moves time ranges between GMT and local time with correctTimeZone and
 * toGMTTimeZone. It unpacks and packs a zone carried above the day mask in the week field with
 * correctWeekTimeZone and toGMTWeekTimeZone. Child id collection and copying are also checked. The
 * Before/After pair swaps the JVM default zone, which every expected time depends on.
 */
package com.ml.yunmonitord.model;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.JSONModelingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Share rules as the server keeps them (GMT times, zone packed into the week) and as the share
 * screens read and send them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRuleBeanTest {

    /**
     * Holds the default zone from before each test, so the After method can put it back and later
     * tests in the same JVM are unaffected.
     */
    private TimeZone saved;

    @Before
    public void fixZone() {
        saved = TimeZone.getDefault();
        // GMT+08:00 is the zone all expected times assume; for example, 17:00 GMT reads as 01:00
        // local.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * Returns the app's zero-hour label, which marks an all-day range that toGMTTimeZone must
     * leave unchanged.
     */
    private static String zeroHour() {
        return AApplication.getInstance().getResources().getString(R.string.zero_hour);
    }

    /**
     * Reply 65558: a rule made on a GMT+8 phone for all days, 01:00-07:30 local, on channel c1.
     */
    private static HttpResultShareRuleListBean reply() {
        // The week field is the day mask 127 plus zone 800 shifted left 16 bits. The times are in
        // GMT, so 17:00-23:30 becomes 01:00-07:30 at GMT+8, after midnight.
        String rule = "{\"power\":3,\"rule\":{\"week\":" + (127 + (800 << 16)) + ",\"time\":[{\"start\":\"17:00\",\"end\":\"23:30\"}]},"
                + "\"sharelist\":[{\"ch\":1,\"iotId\":\"c1\"}]}";
        JsonObject item = new JsonObject();
        item.addProperty("mainId", "main");
        item.addProperty("shareId", "user2");
        item.addProperty("iotId", "c1");
        item.addProperty("shareIdentity", "ident");
        item.addProperty("rule", rule);
        // The rule is added as a string property, so it arrives as JSON text inside JSON for
        // getShareRuleHasPowerBean to read.
        JsonObject reply = JsonParser.parseString("{\"code\":0,\"list\":[]}").getAsJsonObject();
        reply.getAsJsonArray("list").add(item);
        return (HttpResultShareRuleListBean) JSONModelingUtil.jsonToMpdel(65558, reply);
    }

    @Test
    public void serverRuleReadsInThePhoneZone() {
        HttpResultShareRuleBean bean = reply().list.get(0);
        ShareRuleHasPowerBean power = bean.getShareRuleHasPowerBean();
        assertEquals(3, power.power);
        assertEquals("c1", power.sharelist.get(0).getIotId());

        // Both corrections are called explicitly. After them, week holds only the day mask 127 and
        // weekTimeZone holds the text "800".
        power.rule.correctTimeZone();
        power.rule.correctWeekTimeZone();
        assertEquals("01:00", power.rule.time.get(0).start);
        assertEquals("07:30", power.rule.time.get(0).end);
        assertEquals(127, power.rule.week);
        assertEquals("800", power.rule.weekTimeZone);
    }

    @Test
    public void negativeZoneUnpacksAndPacksBack() {
        ShareRuleBean rule = new ShareRuleBean();
        // The packed int is negative here, yet unpacking must still give mask 3 and zone "-550",
        // and packing again must rebuild the same int.
        rule.week = 0x03 + (-550 << 16);
        rule.correctWeekTimeZone();
        assertEquals(0x03, rule.week);
        assertEquals("-550", rule.weekTimeZone);
        rule.toGMTWeekTimeZone();
        assertEquals(0x03 + (-550 << 16), rule.week);
    }

    @Test
    public void editedRuleGoesBackToGmtAndAllDayStaysAsIs() {
        ShareRuleBean rule = new ShareRuleBean();
        rule.week = 0x41;
        rule.time = new ArrayList<>();
        ShareTimeBean evening = new ShareTimeBean();
        evening.start = "06:00";
        evening.end = "09:15";
        ShareTimeBean allDay = new ShareTimeBean();
        allDay.start = zeroHour();
        allDay.end = zeroHour();
        rule.time.add(evening);
        rule.time.add(allDay);

        // At GMT+8, 06:00 is 22:00 the day before in GMT and 09:15 is 01:15. The zero-hour pair is
        // left as it is.
        rule.toGMTTimeZone();
        rule.toGMTWeekTimeZone();
        assertEquals("22:00", evening.start);
        assertEquals("01:15", evening.end);
        assertEquals(zeroHour(), allDay.start);
        assertEquals(zeroHour(), allDay.end);
        // no stored zone yet: the phone's zone is packed
        assertEquals(0x41 + (800 << 16), rule.week);
    }

    @Test
    public void childIdsAreCollectedOnceAndCopiesAreIndependent() {
        ShareRuleHasPowerBean power = reply().list.get(0).getShareRuleHasPowerBean();
        // childIotid starts null until the first add. Adding c1 twice counts it once, and
        // containsKey below shows it is keyed by id.
        assertNull(power.childIotid);
        power.addChildIotid("c1");
        power.addChildIotid("c2");
        power.addChildIotid("c1");
        assertEquals(2, power.childIotid.size());

        // The copy is deep: changing its time, sharelist channel and child ids leaves the
        // original's 17:00, channel 1 and two ids untouched.
        ShareRuleHasPowerBean copy = power.copyShareRuleHasPowerBean();
        assertNotSame(power.rule, copy.rule);
        copy.rule.time.get(0).start = "12:00";
        copy.sharelist.get(0).setCh(9);
        copy.addChildIotid("c3");
        assertEquals("17:00", power.rule.time.get(0).start);
        assertEquals(1, power.sharelist.get(0).getCh());
        assertEquals(2, power.childIotid.size());
        assertTrue(copy.childIotid.containsKey("c2"));
    }

    @Test
    public void replyWithoutRulesGivesAnEmptyList() {
        // A reply with no list field must give an empty list, not null.
        HttpResultShareRuleListBean bean = (HttpResultShareRuleListBean) JSONModelingUtil.jsonToMpdel(65558,
                JsonParser.parseString("{\"code\":0}").getAsJsonObject());
        assertTrue(bean.list.isEmpty());
    }
}
