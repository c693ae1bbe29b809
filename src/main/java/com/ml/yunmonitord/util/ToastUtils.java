/*
 * One singleton owns the current Toast and a list of fallback contexts, and every public show
 * method funnels into show. show drops empty text, reposts itself to the main looper when called
 * from another thread, and uses the given context or else the most recently added one. It cancels
 * the previous toast before showing the next, so rapid messages replace each other instead of
 * queueing.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ml.yunmonitord.model.AliyunIoTResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows short messages through one reused Toast, on the main thread whichever thread asks.
 * Empty messages are not shown.
 */
public class ToastUtils {

    private static ToastUtils toastUtils;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** contexts added by the application and the running activities, used when none is given */
    private final List<Context> contexts = new ArrayList<>();
    private Toast toast;

    public static synchronized ToastUtils getToastUtils() {
        if (toastUtils == null) {
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public synchronized void addContext(Context context) {
        // Removing first moves a context that is already listed to the end, so the list holds no
        // duplicates and its last entry is the latest addition.
        contexts.remove(context);
        contexts.add(context);
    }

    public synchronized void removeContext(Context context) {
        contexts.remove(context);
    }

    public void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** durations of 3 s or more use the long toast */
    public void showToast(Context context, String msg, int durationMs) {
        show(context, msg, durationMs >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void makeText(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** the message for the error code, or the response's own localized message */
    public void showToastAliyunError(Context context, AliyunIoTResponse response) {
        if (response == null) {
            return;
        }
        String msg = AliyunErrorInfoUtils.getAilyunErrorInfo(response.getCode());
        showToast(context, TextUtils.isEmpty(msg) ? response.getLocalizedMsg() : msg);
    }

    private void show(final Context context, final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted runnable calls show again, which now passes the looper test and continues
            // on the main thread.
            handler.post(() -> show(context, msg, duration));
            return;
        }
        Context showContext = context;
        // The lock guards only the contexts list; the toast field is touched only on the main
        // thread, which serializes access to it.
        synchronized (this) {
            if (showContext == null && !contexts.isEmpty()) {
                showContext = contexts.get(contexts.size() - 1);
            }
        }
        if (showContext == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used, so the toast holds no reference to an activity.
        toast = Toast.makeText(showContext.getApplicationContext(), msg, duration);
        toast.show();
    }
}
