/*
 * Routes SDK stream and voice callbacks to the player registered for each handle, kept in a
 * concurrent map. A player registers with addMap once it has a play or talk handle. It must be
 * removed with removeMap or removeAll when it stops, or frames keep reaching it. The SDK holds
 * this one singleton, so all handles share the map.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.view.I8HVideoPlayHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The callback object handed to the i8h SDK for live video and talk: the SDK calls StreamDataCB
 * and VoiceDataCB by name on its own threads, and each call goes to the player registered for
 * the play or talk handle. Calls for a handle with no player are dropped.
 */
public class StreamData {
    private static StreamData mStreamData;
    /**
     * ConcurrentHashMap lets lookups from callback threads run alongside additions and removals
     * without locking. It rejects null values, which is why addMap checks the helper first.
     */
    private final ConcurrentHashMap<Long, I8HVideoPlayHelper> mHelperMap = new ConcurrentHashMap<>();

    public static StreamData getInstance() {
        if (mStreamData == null) {
            synchronized (StreamData.class) {
                if (mStreamData == null) {
                    mStreamData = new StreamData();
                }
            }
        }
        return mStreamData;
    }

    public void addMap(long handle, I8HVideoPlayHelper helper) {
        if (helper != null) {
            mHelperMap.put(handle, helper);
        }
    }

    public void removeMap(long handle) {
        mHelperMap.remove(handle);
    }

    public void removeAll() {
        mHelperMap.clear();
    }

    public void StreamDataCB(long handle, int channel, int streamType, byte[] buf, int len, Object user) {
        I8HVideoPlayHelper helper = mHelperMap.get(handle);
        if (helper != null) {
            helper.StreamDataCB(handle, channel, streamType, buf, len, user);
        }
    }

    public void VoiceDataCB(long handle, byte[] buf, int len, int audioType, Object user) {
        I8HVideoPlayHelper helper = mHelperMap.get(handle);
        if (helper != null) {
            helper.VoiceDataCB(handle, buf, len, audioType, user);
        }
    }
}
