/*
 * Vibrates for 50 milliseconds through the system Vibrator service, and does nothing where the
 * device has no such service.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibration as touch feedback.
 */
public class ShockUtil {

    public static void shortShock(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}
