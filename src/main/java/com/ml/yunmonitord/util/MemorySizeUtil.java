package com.ml.yunmonitord.util;

import android.os.StatFs;

/**
 * Free space where the app stores its pictures and records.
 */
public class MemorySizeUtil {

    /** true when more than the given number of megabytes is free */
    public static boolean checkFreeSpace(long megabytes) {
        StatFs statFs = new StatFs(FileUtils.getFileStoragePath());
        return statFs.getAvailableBytes() > megabytes * 1024 * 1024;
    }
}
