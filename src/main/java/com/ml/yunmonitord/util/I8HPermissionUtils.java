package com.ml.yunmonitord.util;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the user that logged in to a direct device may do, from the rights the device gave the
 * login: the channels it may watch (I8HDeviceInfo's channel list) and play back (its playback
 * permission), the channels it may turn, and whether it may change settings, reset the device,
 * manage the disks and talk. A device that is not logged in allows nothing.
 */
public class I8HPermissionUtils {

    /** the login gave the user at least one channel to watch */
    public static boolean checkPermissionIsOk(I8HDeviceInfo info) {
        return info != null && info.getPermissionBean() != null && checkPermissionHasPreview(info);
    }

    public static boolean checkPermissionHasPreview(I8HDeviceInfo info) {
        return info != null && info.getChannelList() != null && !info.getChannelList().isEmpty();
    }

    /** channel counts from 1 */
    public static boolean checkPermissionHasPlayback(I8HDeviceInfo info, int channel) {
        if (info == null || info.getPermissionBean() == null || info.getPermissionBean().getPlaybackPermission() == null) {
            return false;
        }
        List<Boolean> playback = info.getPermissionBean().getPlaybackPermission();
        return channel >= 1 && channel <= playback.size() && Boolean.TRUE.equals(playback.get(channel - 1));
    }

    public static boolean checkPermissionHasPTZ(I8HDeviceInfo info, int channel) {
        JSONObject right = IPDirectConnectionController.getInstance().getUserRight(info);
        JSONArray channels = right == null ? null : right.optJSONArray("PTZ");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            if (channels.optInt(i) == channel) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPermissionHasSet(I8HDeviceInfo info) {
        return hasRight(info, "Setup");
    }

    public static boolean checkPermissionHasReset(I8HDeviceInfo info) {
        return hasRight(info, "Reset");
    }

    public static boolean checkPermissionHasDisk(I8HDeviceInfo info) {
        return hasRight(info, "Disk");
    }

    public static boolean checkPermissionHasIntercom(I8HDeviceInfo info) {
        return hasRight(info, "Talk");
    }

    /** the position of the channel in the list, -1 when it is not there */
    public static int getChannelIndex(List<Integer> channelList, int channel) {
        return channelList == null ? -1 : channelList.indexOf(channel);
    }

    private static boolean hasRight(I8HDeviceInfo info, String name) {
        JSONObject right = IPDirectConnectionController.getInstance().getUserRight(info);
        return right != null && right.optInt(name) == 1;
    }
}
