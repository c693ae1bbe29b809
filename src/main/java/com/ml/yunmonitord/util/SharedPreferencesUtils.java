/*
 * Reads and writes values in Android SharedPreferences files. Each call opens the named private
 * file through the application instance from AApplication, so it works only once getInstance()
 * returns the running app. Every write goes through apply(), so the new value is visible to the
 * next read straight away, while the disk write happens later and reports no failure. Maps are
 * stored as one JSON string under a single key.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes values in the app's named preference files. Missing values read as "", 0 or
 * false unless a default is given.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences preferences(String name) {
        // Android hands back the same SharedPreferences object for the same name within a process,
        // so looking it up on every call is cheap.
        return AApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesDataString(String name, String key) {
        return getSharedPreferencesDataString(name, key, "");
    }

    public static String getSharedPreferencesDataString(String name, String key, String defValue) {
        // If the key holds a value of another type, such as an int, Android throws
        // ClassCastException instead of returning the default.
        return preferences(name).getString(key, defValue);
    }

    public static void setSharedPreferencesDataString(String name, String key, String value) {
        preferences(name).edit().putString(key, value).apply();
    }

    public static boolean getSharedPreferencesDataBool(String name, String key) {
        return preferences(name).getBoolean(key, false);
    }

    public static boolean getSharedPreferencesDataBoolDefultReturnTrue(String name, String key) {
        // A key that was never written reads as true here, but as false through
        // getSharedPreferencesDataBool.
        return preferences(name).getBoolean(key, true);
    }

    public static void setSharedPreferencesDataBool(String name, String key, boolean value) {
        preferences(name).edit().putBoolean(key, value).apply();
    }

    public static int getSharedPreferencesDataInt(String name, String key) {
        // A stored 0 and a missing key both read as 0; use contains to tell them apart.
        return preferences(name).getInt(key, 0);
    }

    public static void setSharedPreferencesDataInt(String name, String key, int value) {
        preferences(name).edit().putInt(key, value).apply();
    }

    public static long getSharedPreferencesDataLong(String name, String key) {
        return preferences(name).getLong(key, 0);
    }

    public static void setSharedPreferencesDataLong(String name, String key, long value) {
        preferences(name).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreferencesKey(String name, String key) {
        // Removing a key that is not there does nothing; after removal, getters return their
        // defaults again.
        preferences(name).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key, String name) {
        // The argument order is key then name, the reverse of the other methods, and the file
        // comes from the caller's context.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
    }

    /** the map stored as JSON under key, each value read back as clazz */
    public static <T> HashMap<String, T> getHashMapData(String key, Class<T> clazz, String name) {
        HashMap<String, T> map = new HashMap<>();
        String json = preferences(name).getString(key, "");
        // An absent or empty value gives an empty map without calling Gson.
        if (json.isEmpty()) {
            return map;
        }
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> entry : gson.fromJson(json, JsonObject.class).entrySet()) {
            // Each value is converted to clazz on its own, so the map holds real T objects. For
            // example, {"a":1} read with Integer.class gives a→1.
            map.put(entry.getKey(), gson.fromJson(entry.getValue(), clazz));
        }
        return map;
    }

    public static void putHashMapData(String key, HashMap<String, ?> map, String name) {
        // Replaces the whole stored map.
        preferences(name).edit().putString(key, new Gson().toJson(map)).apply();
    }
}
