/*
 * Broadcast receiver that MyApplication registers for Wi-Fi and connectivity actions. It sends
 * message 65705 to ConnectDeviceApFragment over the LiveData bus when Wi-Fi becomes enabled and on
 * every network state change. Connectivity and supplicant actions are only logged.
 */
package com.ml.yunmonitord.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ml.yunmonitord.controller.LiveDataBusController;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("WIFI状态", "actioin:" + action);
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {

            // Defaults to -1 when the extra is missing, which matches no case below.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);//获取wifi状态

            Log.e("WIFI状态", "wifiState:" + wifiState);

            // Only WIFI_STATE_ENABLED triggers a message; the other states do nothing.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LiveDataBusController.getInstance().sendBusMessage("ConnectDeviceApFragment", Message.obtain(null, 65705));
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    break;
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {//网络状态改变
            // Sent before NetworkInfo is inspected, so it fires for every network state, including
            // disconnects.
            LiveDataBusController.getInstance().sendBusMessage("ConnectDeviceApFragment", Message.obtain(null, 65705));

            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            // NetworkInfo may be absent from the intent, so null is checked before reading its
            // state.
            if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {//连上之后干的操作
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wifiManager.getConnectionInfo();
            }
        }
    }

    /**
     * Builds one "\nkey:..., value:..." entry per key, reading EXTRA_WIFI_STATE as an int; an
     * empty bundle yields an empty string.
     */
    private String printBundle(Bundle bundle) {//  只是辅助方法打印Bundle.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(WifiManager.EXTRA_WIFI_STATE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
