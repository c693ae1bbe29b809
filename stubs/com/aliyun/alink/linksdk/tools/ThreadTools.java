/*
 * Stand-in for the closed Aliyun link SDK's ThreadTools: the name of the process with the given id.
 */
package com.aliyun.alink.linksdk.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ThreadTools {

    /** null when no running process of the app has that id */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }
}
