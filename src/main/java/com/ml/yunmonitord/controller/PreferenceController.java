/*
 * Reads and writes small values in the app's private preference files. getSharedPreferences opens
 * a file by name, and every other method takes that file from the caller. The setters use apply,
 * so a read that follows sees the new value at once while the disk write happens in the
 * background.
 */
package com.ml.yunmonitord.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.iot.aep.sdk.framework.AApplication;

/**
 * Helpers over the app's named preference files: the first-start flag, the signed-in user's
 * token and id for the next start, saved Wi-Fi passwords and the stream clarity chosen per device.
 */
public class PreferenceController {

    private static final String FIRST_TIME = "first_time";
    private static final String TID = "tid";
    private static final String UID = "uid";

    /**
     * MODE_PRIVATE keeps the file to this app. The same name always opens the same file, so
     * callers must hand each helper the file its keys belong in.
     */
    public static SharedPreferences getSharedPreferences(String name) {
        return AApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * true once the user has agreed to the terms at the first start
     */
    public static boolean getFirstTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(FIRST_TIME, false);
    }

    public static void setFirstTime(SharedPreferences sharedPreferences, boolean firstTime) {
        sharedPreferences.edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    /**
     * the token of the last signed-in user, "" if none
     */
    public static String getTid(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(TID, "");
    }

    /**
     * the user id of the last signed-in user, "" if none
     */
    public static String getUid(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(UID, "");
    }

    public static void setTidUid(SharedPreferences sharedPreferences, String tid, String uid) {
        // Both values go in one edit, so the token and id are stored or replaced together.
        sharedPreferences.edit().putString(TID, tid).putString(UID, uid).apply();
    }

    public static void removeTidUid(SharedPreferences sharedPreferences) {
        // Removes both keys in one edit; after this, getTid and getUid return "".
        sharedPreferences.edit().remove(TID).remove(UID).apply();
    }

    /**
     * the password saved for the Wi-Fi network, "" if none
     */
    public static String getPasswordWifi(SharedPreferences sharedPreferences, String ssid) {
        // The SSID itself is the key, with no prefix.
        return sharedPreferences.getString(ssid, "");
    }

    public static void setPasswordWifi(SharedPreferences sharedPreferences, String ssid, String password) {
        sharedPreferences.edit().putString(ssid, password).apply();
    }

    /**
     * the clarity the user chose for the device (0 main stream, 1 sub stream), -1 if none
     */
    public static int getClarityType(SharedPreferences sharedPreferences, String userId, String iotId) {
        // The key joins the two ids: user "u1" and device "d9" give "u1_d9". So each user keeps a
        // separate choice for each device.
        return sharedPreferences.getInt(userId + "_" + iotId, -1);
    }

    public static void setClarityType(SharedPreferences sharedPreferences, String userId, String iotId, int clarityType) {
        sharedPreferences.edit().putInt(userId + "_" + iotId, clarityType).apply();
    }
}
