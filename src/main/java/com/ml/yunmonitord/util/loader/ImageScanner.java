/*
 * Queries the media store for every picture's file path and time added, newest first. Each row
 * becomes a MediaFile carrying its path, the name of its parent folder and that time as its date
 * token. Rows without a usable path are skipped.
 */
package com.ml.yunmonitord.util.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ml.yunmonitord.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the phone's pictures from the media store, newest first, for the image picker.
 */
public class ImageScanner {

    private final Context context;

    public ImageScanner(Context context) {
        // Only the application context is kept, so the scanner holds no Activity.
        this.context = context.getApplicationContext();
    }

    public ArrayList<MediaFile> queryMedia() {
        ArrayList<MediaFile> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // Column 0 is DATA and column 1 is DATE_ADDED, matching getString(0) and getLong(1) below;
        // try-with-resources closes the cursor even if a row throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The query can return null, which yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = path == null ? null : new File(path);
                if (file == null || file.getParentFile() == null) {
                    continue;
                }
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(path);
                // For /storage/emulated/0/DCIM/Camera/a.jpg the folder name is Camera.
                mediaFile.setFolderName(file.getParentFile().getName());
                mediaFile.setDateToken(cursor.getLong(1));
                list.add(mediaFile);
            }
        }
        return list;
    }
}
