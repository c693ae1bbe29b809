package com.ml.yunmonitord.util;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.TimeSetBean;

import java.util.Objects;

/**
 * Snapshots of settings beans and the check whether an edited bean differs from its snapshot.
 */
public class DataPropertyComparUtil {

    /** a deep copy made through JSON */
    public static <T> T copyData(T data, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), clazz);
    }

    /** true when the two beans differ in any field */
    public static boolean moreConsistent(Object now, Object copy) {
        Gson gson = new Gson();
        return !gson.toJsonTree(now).equals(gson.toJsonTree(copy));
    }

    /** as moreConsistent, but leaves out the running device clock */
    public static boolean moreConsistentToTimeSetDedicated(TimeSetBean now, TimeSetBean copy) {
        if (now == null || copy == null) {
            return now != copy;
        }
        return !Objects.equals(now.getEnableNTP(), copy.getEnableNTP())
                || !Objects.equals(now.getTimeInterval(), copy.getTimeInterval())
                || !Objects.equals(now.getTimeZone(), copy.getTimeZone())
                || !Objects.equals(now.getNTPServer(), copy.getNTPServer());
    }
}
