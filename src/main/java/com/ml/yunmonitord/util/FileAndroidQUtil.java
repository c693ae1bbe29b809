package com.ml.yunmonitord.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;

import java.io.File;

/**
 * Public pictures through the media store (Android 10 and later), and the move of the files kept
 * in the old shared-storage folder into the app's own storage.
 */
public class FileAndroidQUtil {

    private static String alarmRelativePath() {
        return Environment.DIRECTORY_PICTURES + "/" + AApplication.getInstance().getResources().getString(R.string.application_id) + "/Alarm/";
    }

    /** a new media store entry for an alarm picture, to be written through the returned Uri */
    public static Uri getPublicImageUri(String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, alarmRelativePath());
        return AApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** the content Uri text of the picture with this name under relativePath, or null if absent */
    public static String querySignImage(String relativePath, String fileName) {
        ContentResolver resolver = AApplication.getInstance().getContentResolver();
        String selection = MediaStore.Images.Media.RELATIVE_PATH + "=? AND " + MediaStore.Images.Media.DISPLAY_NAME + "=?";
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                selection, new String[]{relativePath, fileName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** moves the files of the old shared-storage folder into the app's storage, then removes it once no file is left in it */
    public static void migrationFile() {
        File old = new File(Environment.getExternalStorageDirectory(), StringConstantResource.LOCAL_FILE_ADDRESS);
        move(old, new File(FileUtils.getFileStoragePath()));
        if (!containsFiles(old)) {
            FileUtils.deleteFolderFile(old.getAbsolutePath());
        }
    }

    private static boolean containsFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (!file.isDirectory() || containsFiles(file)) {
                return true;
            }
        }
        return false;
    }

    private static void move(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                move(file, target);
            } else if (!target.exists()) {
                file.renameTo(target);
            }
        }
    }
}
