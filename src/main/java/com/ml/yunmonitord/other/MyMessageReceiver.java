/*
 * Push receiver that turns incoming notifications into a debounced alarm refresh and, for selected
 * alarm types, an unread-count increase. Each notification replaces any pending delayed message on
 * a shared main-looper handler, so a burst of notifications leads to one
 * AlarmController.hasNewMessage call. Notifications whose alarmType is in a fixed list also
 * increment the stored notice_num counter and signal HomePageFragment over the LiveData bus. The
 * other callbacks have empty bodies.
 */
package com.ml.yunmonitord.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String TAG = "MyMessageReceiver";

    /**
     * Static and bound to the main looper, so the 2-second debounce spans all receiver instances;
     * the map attached to the message is not read.
     */
    static Handler alarmHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AlarmController.getInstance().hasNewMessage();
        }
    };

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> map) {
        // 2秒内多个alarm只做一次刷新
        alarmHandler.removeMessages(0);
        // Example: notifications at 0 s, 1 s and 1.5 s each cancel the pending message, so only
        // one refresh runs, at 3.5 s.
        alarmHandler.sendMessageDelayed(Message.obtain(null, 0, map), 2000);

        // The isEmpty check covers a missing alarmType key (null), so the equals calls below never
        // run on null.
        if (!TextUtils.isEmpty(map.get("alarmType"))) {
            if (map.get("alarmType").equals("1") ||
                    map.get("alarmType").equals("3") ||
                    map.get("alarmType").equals("6") ||
                    map.get("alarmType").equals("8") ||
                    map.get("alarmType").equals("10003") ||
                    map.get("alarmType").equals("10007") ||
                    map.get("alarmType").equals("10008") ||
                    map.get("alarmType").equals("10010") ||
                    map.get("alarmType").equals("11004") ||
                    map.get("alarmType").equals("11006") ||
                    map.get("alarmType").equals("11007")
            ) {
                // Read, increment and write back the stored count, then send message 1048660 to
                // HomePageFragment.
                int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                num++;
                SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", num);
                LiveDataBusController.getInstance().sendBusMessage("HomePageFragment", Message.obtain(null, 1048660));
            }
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    /**
     * Reads the alert_notifications preference through the helper that defaults to true.
     */
    private boolean alertNotifications() {
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "alert_notifications");
    }
}
