package com.ml.yunmonitord.util;

import android.os.Environment;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the files the app writes. Snapshots and records are named
 * "deviceId@_@deviceName@_@time" (plus "@_@userId" for directly connected devices), as cloud
 * downloads are, so the media list can split them back on FILE_NAME_INTERVAL into the device id
 * and name.
 */
public class FileNameUtils {

    /** separator of the parts of a snapshot or record name */
    public static final String FILE_NAME_INTERVAL = "@_@";

    private static String nowTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
    }

    // characters a file name can't hold become "_"
    private static String safe(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/*:?\"<>|]", "_");
    }

    private static String userId() {
        return UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
    }

    private static String mediaName(String id, String name) {
        return safe(id) + FILE_NAME_INTERVAL + safe(name) + FILE_NAME_INTERVAL + nowTime();
    }

    /** snapshot path in the current account's media folder */
    public static String creatScreenShotFileName(String id, String name) {
        return FileUtils.getFileStoragePathUid(userId()) + mediaName(id, name) + ".jpg";
    }

    /** record path in the current account's media folder */
    public static String creatRecordFileName(String id, String name) {
        return FileUtils.getFileStoragePathUid(userId()) + mediaName(id, name) + ".mp4";
    }

    /** record or capture name, without folder and extension, in the direct-connection folder */
    public static String creatI8HRecordFileName(String serialNo, String name) {
        return mediaName(serialNo, name) + FILE_NAME_INTERVAL + userId();
    }

    /** snapshot of one preset point, the same path each time for that point */
    public static String creatScreenShotCruiseFileName(String userId, String deviceKey, int presetNo) {
        return FileUtils.folder("cruise") + safe(userId) + "_" + safe(deviceKey) + "_" + presetNo + ".jpg";
    }

    /** a new cover snapshot of a device for the device list */
    public static String creatScreenShotCoverFileName(String id) {
        return FileUtils.folder("cover") + safe(id) + FILE_NAME_INTERVAL + nowTime() + ".jpg";
    }

    public static String creatScreenShotCoverFileName4Group(String id) {
        return FileUtils.folder("groupCover") + safe(id) + FILE_NAME_INTERVAL + nowTime() + ".jpg";
    }

    /** the newest cover snapshot of the device, or "" when it has none */
    public static String containScreenShotCoverFileName(String id) {
        return newestCover(FileUtils.folder("cover"), id);
    }

    public static String containScreenShotCoverFileName4Group(String id) {
        return newestCover(FileUtils.folder("groupCover"), id);
    }

    /** deletes the device's cover snapshots other than keepPath */
    public static void deleteContainScreenShotCoverFileName(String id, String keepPath) {
        deleteCovers(FileUtils.folder("cover"), id, keepPath);
    }

    public static void deleteContainScreenShotCoverFileName4Group(String id, String keepPath) {
        deleteCovers(FileUtils.folder("groupCover"), id, keepPath);
    }

    private static File[] covers(String folder, String id) {
        final String prefix = safe(id) + FILE_NAME_INTERVAL;
        File[] files = new File(folder).listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static String newestCover(String folder, String id) {
        String newest = "";
        for (File file : covers(folder, id)) {
            // the time in the name sorts like the time itself
            if (newest.isEmpty() || file.getAbsolutePath().compareTo(newest) > 0) {
                newest = file.getAbsolutePath();
            }
        }
        return newest;
    }

    private static void deleteCovers(String folder, String id, String keepPath) {
        for (File file : covers(folder, id)) {
            if (!file.getAbsolutePath().equals(keepPath)) {
                file.delete();
            }
        }
    }

    /** alarm picture in the public Pictures/<application_id>/Alarm folder */
    public static String creatAlarmPicWritePath(String eventId) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AApplication.getInstance().getResources().getString(R.string.application_id) + File.separator + "Alarm");
        folder.mkdirs();
        return new File(folder, safe(eventId) + ".jpg").getAbsolutePath();
    }

    /** where the update package from the url is saved */
    public static String creatApkWritePath(String url) {
        String name = url == null ? "" : url.replaceAll("[?#].*$", "");
        name = safe(name.substring(name.lastIndexOf('/') + 1));
        return FileUtils.folder("apk") + (name.isEmpty() ? "update.apk" : name);
    }

    /** folder, ending with a separator, for snapshots taken while playing a local video */
    public static String creatLocalVideoScreenShotFileName() {
        return FileUtils.getFileStoragePathUid(userId());
    }
}
