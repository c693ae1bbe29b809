/*
 * Reads the phone's Wi-Fi state through the system WifiManager and opens the system Wi-Fi settings
 * screen. The WifiManager comes from the application context, so callers need no Context of their
 * own. Every reader treats a missing WifiManager as Wi-Fi off or not connected rather than
 * throwing.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.aliyun.iot.aep.sdk.framework.AApplication;

/**
 * The phone's Wi-Fi state, for adding devices over Wi-Fi.
 */
public class WifiUtil {

    private static WifiManager wifiManager() {
        return (WifiManager) AApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean checkWifiIsOpen() {
        WifiManager manager = wifiManager();
        // A null manager counts as Wi-Fi off.
        return manager != null && manager.isWifiEnabled();
    }

    /** opens the system Wi-Fi settings */
    public static void openSystemWifi(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** the connected network, or null */
    public static WifiInfo getNowWifiInfo() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getConnectionInfo();
    }

    /** true for a network on the 2.4 GHz band */
    public static boolean is24gWifi(WifiInfo wifiInfo) {
        // getFrequency is in MHz and both bounds are exclusive: 2412 gives true, 5180 gives false,
        // and a null WifiInfo gives false.
        return wifiInfo != null && wifiInfo.getFrequency() > 2400 && wifiInfo.getFrequency() < 2500;
    }
}
