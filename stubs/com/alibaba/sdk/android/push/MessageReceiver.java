/*
 * Stand-in for the Alibaba push SDK's receiver base (closed vendor SDK, not served; the push channel
 * itself is a cloud service). onReceive hands a push intent to the app's receiver: action
 * com.alibaba.sdk.android.push.RECEIVE with the string extras "title" and "summary" is shown as a
 * notification, whose tap opens the activity the push names in "openActivity" (else the app's
 * launcher) with the push's other string extras, and goes to onNotification with those extras in
 * the map; com.alibaba.push2.action.NOTIFICATION_OPENED
 * goes to onNotificationOpened (extra "extraMap") and ...NOTIFICATION_REMOVED to
 * onNotificationRemoved (extra "messageId").
 */
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    private static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    private static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    private static final String CHANNEL = "push";
    private static int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_RECEIVE.equals(action)) {
            Map<String, String> extra = new HashMap<>();
            Bundle extras = intent.getExtras();
            String openActivity = intent.getStringExtra("openActivity");
            Intent open = openActivity != null ? new Intent().setClassName(context, openActivity)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (!"title".equals(key) && !"summary".equals(key) && !"openActivity".equals(key) && extras.get(key) instanceof String) {
                        extra.put(key, extras.getString(key));
                        if (open != null) open.putExtra(key, extras.getString(key));
                    }
                }
            }
            notify(context, title, summary, open);
            onNotification(context, title, summary, extra);
        } else if (ACTION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    /** shows the push in the notification bar; a tap starts open */
    private static void notify(Context context, String title, String summary, Intent open) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id;
        synchronized (MessageReceiver.class) {
            id = ++notificationId;
        }
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(summary).setAutoCancel(true);
        if (open != null) {
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extra);

    /**
     * Nothing in this stub's onReceive calls onMessage, unlike the Alibaba push SDK, which
     * delivers pushed messages to it.
     */
    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
