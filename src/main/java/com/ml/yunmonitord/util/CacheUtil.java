package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listing and deleting the stored pictures and records, and telling the media store about new
 * ones so that the gallery shows them.
 */
public class CacheUtil {

    /** the extension of stored pictures */
    public static String imageType() {
        return ".jpg";
    }

    /** has the media scanner index the file */
    public static void updateMediaStore(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /** true when the file was there and is gone */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** names of the files in the folder that end with type; empty when the folder doesn't exist */
    public static List<String> getFolder(File folder, String type) {
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(type)) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /** as getFolder, keeping only the files whose name ends with the user id before type */
    public static List<String> getFolder(File folder, String type, String userId) {
        List<String> names = new ArrayList<>();
        for (String name : getFolder(folder, type)) {
            if (name.endsWith(FileNameUtils.FILE_NAME_INTERVAL + userId + type)) {
                names.add(name);
            }
        }
        return names;
    }

    /** deletes the file when it ends with type, or the files ending with type when it is a folder */
    public static void deleteFolderFile(String path, String type) {
        File file = new File(path);
        if (file.isDirectory()) {
            for (String name : getFolder(file, type)) {
                new File(file, name).delete();
            }
        } else if (path.endsWith(type)) {
            file.delete();
        }
    }
}
