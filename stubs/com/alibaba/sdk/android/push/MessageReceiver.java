/*
 * Stand-in for the Alibaba push SDK's receiver base (closed vendor SDK, not served; the push channel
 * itself is a cloud service). onReceive hands a push intent to the app's receiver: action
 * com.alibaba.sdk.android.push.RECEIVE with the string extras "title" and "summary" goes to
 * onNotification, with every other string extra in the map; com.alibaba.push2.action.NOTIFICATION_OPENED
 * goes to onNotificationOpened (extra "extraMap") and ...NOTIFICATION_REMOVED to
 * onNotificationRemoved (extra "messageId").
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    private static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    private static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_RECEIVE.equals(action)) {
            Map<String, String> extra = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (!"title".equals(key) && !"summary".equals(key) && extras.get(key) instanceof String) {
                        extra.put(key, extras.getString(key));
                    }
                }
            }
            onNotification(context, title, summary, extra);
        } else if (ACTION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extra);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
