/*
 * Keeps per-user app data in one SQLite database opened through SQLOpenHelper, behind a lazily
 * created singleton whose methods are all synchronized on that instance. Every write updates first
 * and inserts only when the update changed no row, which keeps one row per key as long as all
 * writes go through this class. Reads close their cursors with try-with-resources and return null
 * or an empty collection when nothing matches.
 */
package com.ml.yunmonitord.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's database over SQLOpenHelper's tables: the cache of device replies, the device list's
 * sort type and click counts, and the direct (I8H) devices, each kept per user id.
 */
public class DB {
    private static final String DB_NAME = "yunmonitord.db";
    private static final int DB_VERSION = 5;
    private static DB mDB;

    private final SQLOpenHelper helper;

    private DB() {
        // The helper is built from the application instance, so the singleton holds no screen's
        // context.
        helper = new SQLOpenHelper(AApplication.getInstance(), DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized ensures that concurrent first calls create exactly one instance.
     */
    public static synchronized DB getInstance() {
        if (mDB == null) {
            mDB = new DB();
        }
        return mDB;
    }

    /**
     * Stores the JSON of one reply type of a device, stamped with the current time in milliseconds.
     */
    public synchronized void insterOrUpdataAliyunService(String uid, String iotId, String dataType, String jsonContent) {
        ContentValues values = new ContentValues();
        values.put(SQLOpenHelper.ALIYUN_SERVICE_DATA_CONTENT, jsonContent);
        // The time is stored as a decimal string of epoch milliseconds and read back as a string
        // by queryAliyunService.
        values.put(SQLOpenHelper.ALIYUN_SERVICE_UPDATA_TIME, String.valueOf(System.currentTimeMillis()));
        String where = SQLOpenHelper.UID + "=? AND " + SQLOpenHelper.IOTID + "=? AND " + SQLOpenHelper.ALIYUN_SERVICE_DATA_TYPE + "=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns the number of rows changed; 0 means there is no row yet for this uid,
        // iotId and type, so the key columns are added and the row is inserted. The method lock
        // keeps two callers from both inserting.
        if (db.update(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME, values, where, new String[]{uid, iotId, dataType}) == 0) {
            values.put(SQLOpenHelper.UID, uid);
            values.put(SQLOpenHelper.IOTID, iotId);
            values.put(SQLOpenHelper.ALIYUN_SERVICE_DATA_TYPE, dataType);
            db.insert(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME, null, values);
        }
    }

    /**
     * The stored JSON and its time, or null if none is stored.
     */
    public synchronized AliyunServiceQueryBean queryAliyunService(String uid, String iotId, String dataType) {
        String where = SQLOpenHelper.UID + "=? AND " + SQLOpenHelper.IOTID + "=? AND " + SQLOpenHelper.ALIYUN_SERVICE_DATA_TYPE + "=?";
        try (Cursor cursor = helper.getReadableDatabase().query(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME,
                new String[]{SQLOpenHelper.ALIYUN_SERVICE_DATA_CONTENT, SQLOpenHelper.ALIYUN_SERVICE_UPDATA_TIME},
                where, new String[]{uid, iotId, dataType}, null, null, null)) {
            // Only the first matching row is read, and with the upsert above there is at most one.
            if (!cursor.moveToFirst()) return null;
            // Column 0 is the JSON and column 1 the time, in the order of the projection.
            return new AliyunServiceQueryBean(cursor.getString(0), cursor.getString(1));
        }
    }

    /**
     * Stores the device list's sort type (SQLOpenHelper.SORT_TYPE_*) of a user.
     */
    public synchronized void insterOrUpdataDeviceListSort(String uid, String sortType) {
        ContentValues values = new ContentValues();
        values.put(SQLOpenHelper.SORT_TYPE, sortType);
        SQLiteDatabase db = helper.getWritableDatabase();
        // One row per uid: the first call inserts, and later calls only change SORT_TYPE.
        if (db.update(SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME, values, SQLOpenHelper.UID + "=?", new String[]{uid}) == 0) {
            values.put(SQLOpenHelper.UID, uid);
            db.insert(SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME, null, values);
        }
    }

    /**
     * The user's sort type, null if none is stored.
     */
    public synchronized String queryDeviceSort(String uid) {
        try (Cursor cursor = helper.getReadableDatabase().query(SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME,
                new String[]{SQLOpenHelper.SORT_TYPE}, SQLOpenHelper.UID + "=?", new String[]{uid}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Stores how often the user has opened a device.
     */
    public synchronized void insterOrUpdataDeviceClickCount(String uid, String iotId, int count) {
        ContentValues values = new ContentValues();
        // The count replaces the stored value rather than adding to it: storing 3 and then 4
        // leaves 4.
        values.put(SQLOpenHelper.CLICK_COUNT, count);
        String where = SQLOpenHelper.UID + "=? AND " + SQLOpenHelper.IOTID + "=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(SQLOpenHelper.DEVICELIST_CLICK_TABLE_NAME, values, where, new String[]{uid, iotId}) == 0) {
            values.put(SQLOpenHelper.UID, uid);
            values.put(SQLOpenHelper.IOTID, iotId);
            db.insert(SQLOpenHelper.DEVICELIST_CLICK_TABLE_NAME, null, values);
        }
    }

    /**
     * The user's click counts by iotId.
     */
    public synchronized HashMap<String, Integer> queryDeviceClickCount(String uid) {
        HashMap<String, Integer> counts = new HashMap<>();
        try (Cursor cursor = helper.getReadableDatabase().query(SQLOpenHelper.DEVICELIST_CLICK_TABLE_NAME,
                new String[]{SQLOpenHelper.IOTID, SQLOpenHelper.CLICK_COUNT}, SQLOpenHelper.UID + "=?", new String[]{uid}, null, null, null)) {
            // Each row becomes one map entry, and a repeated iotId keeps the last row read.
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        return counts;
    }

    /**
     * Stores a direct device under its user id and serial number.
     */
    public synchronized void insterOrUpdataI8HDeviceInfo(I8HDeviceInfo info) {
        ContentValues values = new ContentValues();
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP, info.getIp());
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT, info.getPort());
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME, info.getUserName());
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD, info.getPassWord());
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME, info.getDeviceName());
        values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE, info.getDeviceType());
        // The row is keyed by user id plus serial number, so the same serial under two users gives
        // two rows; the key columns are written only on insert.
        String where = SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID + "=? AND " + SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO + "=?";
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME, values, where, new String[]{info.getUserId(), info.getSerialNo()}) == 0) {
            values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID, info.getUserId());
            values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO, info.getSerialNo());
            db.insert(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME, null, values);
        }
    }

    /**
     * The direct devices stored for a user id, in the order they were added.
     */
    public synchronized ArrayList<I8HDeviceInfo> queryI8HDeviceInfo(String userId) {
        ArrayList<I8HDeviceInfo> list = new ArrayList<>();
        // The projection fixes the column indexes read below: 0 serial number, 1 ip, 2 port, 3
        // user name, 4 password, 5 device name and 6 device type, with rows sorted by the id
        // column.
        try (Cursor cursor = helper.getReadableDatabase().query(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME,
                new String[]{SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO, SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP,
                        SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT, SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME,
                        SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD, SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME,
                        SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE},
                SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID + "=?", new String[]{userId}, null, null, "id")) {
            while (cursor.moveToNext()) {
                I8HDeviceInfo info = new I8HDeviceInfo();
                // The user id is not read back from the row; the argument is copied into each
                // bean.
                info.setUserId(userId);
                info.setSerialNo(cursor.getString(0));
                info.setIp(cursor.getString(1));
                info.setPort(cursor.getInt(2));
                info.setUserName(cursor.getString(3));
                info.setPassWord(cursor.getString(4));
                info.setDeviceName(cursor.getString(5));
                info.setDeviceType(cursor.getInt(6));
                list.add(info);
            }
        }
        return list;
    }

    public synchronized void deleteI8HDeviceInfo(String userId, String serialNo) {
        // Removes only the row for this user and serial number, and does nothing when none
        // matches.
        helper.getWritableDatabase().delete(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME,
                SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID + "=? AND " + SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO + "=?",
                new String[]{userId, serialNo});
    }
}
