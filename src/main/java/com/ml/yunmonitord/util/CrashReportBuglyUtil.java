package com.ml.yunmonitord.util;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports unexpected states to Tencent Bugly as caught exceptions.
 */
public class CrashReportBuglyUtil {

    public static void crashReport(String msg) {
        CrashReport.postCatchedException(new Throwable(msg));
    }
}
