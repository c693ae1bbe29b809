/*
 * Exercises the DB singleton against the tables SQLOpenHelper creates, covering sort type, click
 * counts, direct devices and the reply cache in one test. Every write is an insert-or-update keyed
 * on the user plus, where present, a device id, serial number or reply type. A second write
 * therefore replaces the first, and rows of other users are untouched.
 */
package com.ml.yunmonitord.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The device list's sort type and click counts, the direct-device list and the reply cache, each
 * stored through DB in the tables SQLOpenHelper creates.
 */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

    @Test
    public void tablesKeepEachUsersRows() {
        DB db = DB.getInstance();

        // device list: the last sort type of each user, and click counts per device
        assertNull(db.queryDeviceSort("u1"));
        db.insterOrUpdataDeviceListSort("u1", SQLOpenHelper.SORT_TYPE_ON_OFF_LINE_SORT);
        db.insterOrUpdataDeviceListSort("u1", SQLOpenHelper.SORT_TYPE_CLICK_FREQUENCY);
        db.insterOrUpdataDeviceListSort("u2", SQLOpenHelper.SORT_TYPE_DEFULT_SORT);
        // Two writes for u1 leave the later sort type, and the u2 row has no effect on u1.
        assertEquals(SQLOpenHelper.SORT_TYPE_CLICK_FREQUENCY, db.queryDeviceSort("u1"));
        db.insterOrUpdataDeviceClickCount("u1", "iot1", 1);
        // Replaces rather than adds: iot1 reads back 2, not 1 plus 2.
        db.insterOrUpdataDeviceClickCount("u1", "iot1", 2);
        db.insterOrUpdataDeviceClickCount("u1", "iot2", 5);
        HashMap<String, Integer> counts = db.queryDeviceClickCount("u1");
        assertEquals(2, counts.size());
        assertEquals(2, (int) counts.get("iot1"));
        // Counts are per user; u2 has none, and the result is an empty map, not null.
        assertEquals(0, db.queryDeviceClickCount("u2").size());

        // direct devices: one row per user and serial number, removed by serial number
        // (the database outlives a test: earlier tests' direct devices of user "0" go first)
        for (I8HDeviceInfo row : db.queryI8HDeviceInfo("0")) db.deleteI8HDeviceInfo("0", row.getSerialNo());
        db.insterOrUpdataI8HDeviceInfo(direct("0", "SN1", "old name"));
        // Same user and serial number as the row before, so this overwrites the name and the list
        // keeps one SN1 row.
        db.insterOrUpdataI8HDeviceInfo(direct("0", "SN1", "Garage"));
        db.insterOrUpdataI8HDeviceInfo(direct("0", "SN2", "Shop"));
        // Belongs to u1, so the list for user 0 holds only SN1 and SN2.
        db.insterOrUpdataI8HDeviceInfo(direct("u1", "SN3", "Office"));
        ArrayList<I8HDeviceInfo> list = db.queryI8HDeviceInfo("0");
        assertEquals(2, list.size());
        I8HDeviceInfo first = list.get(0);
        assertEquals("SN1", first.getSerialNo());
        assertEquals("Garage", first.getDeviceName());
        // Every stored field comes back as the direct helper set it, including the enum device
        // type.
        assertEquals("192.168.1.20", first.getIp());
        assertEquals(8000, first.getPort());
        assertEquals("admin", first.getUserName());
        assertEquals("pw", first.getPassWord());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, first.getDeviceType());
        // Removes only user 0's SN1; SN2 and u1's SN3 remain.
        db.deleteI8HDeviceInfo("0", "SN1");
        assertEquals("SN2", db.queryI8HDeviceInfo("0").get(0).getSerialNo());
        assertEquals(1, db.queryI8HDeviceInfo("u1").size());

        // reply cache: the newest JSON of each user, device and reply type
        assertNull(db.queryAliyunService("u1", "iot1", SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY));
        db.insterOrUpdataAliyunService("u1", "iot1", SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY, "{\"a\":1}");
        // A second write for the same user, device and type replaces the cached JSON.
        db.insterOrUpdataAliyunService("u1", "iot1", SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY, "{\"a\":2}");
        AliyunServiceQueryBean cached = db.queryAliyunService("u1", "iot1", SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY);
        assertEquals("{\"a\":2}", cached.getContent());
        // Throws NumberFormatException, failing the test, unless the stored time is a plain
        // number.
        Long.parseLong(cached.getTime());
        // The cache is keyed by user too, so the same device and type for u2 finds nothing.
        assertNull(db.queryAliyunService("u2", "iot1", SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY));
    }

    /**
     * Fills the connection fields with fixed values, so rows differ only in user, serial number
     * and name.
     */
    private static I8HDeviceInfo direct(String userId, String serialNo, String name) {
        I8HDeviceInfo info = new I8HDeviceInfo();
        info.setUserId(userId);
        info.setSerialNo(serialNo);
        info.setDeviceName(name);
        info.setIp("192.168.1.20");
        info.setPort(8000);
        info.setUserName("admin");
        info.setPassWord("pw");
        info.setDeviceType(I8HDeviceInfo.I8HDeviceType.NVR);
        return info;
    }
}
