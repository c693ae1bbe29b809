package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtil {

    public static int getSrceenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** height of the activity's visible window area */
    public static int getSrceenHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height() > 0 ? rect.height() : getSrceenHeightv2(activity);
    }

    public static int getSrceenHeightv2(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
