package com.ml.yunmonitord.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to files: QR codes as PNG, avatars as small JPEG thumbnails.
 */
public class BitmapThumbnailUtil {

    /** longest side of a thumbnail, in pixels */
    private static final int LITE_SIZE = 480;

    public static boolean createImageFileForQR(Bitmap bitmap, String path) {
        return write(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /** the bitmap scaled down to at most LITE_SIZE pixels a side, as JPEG */
    public static boolean createLiteImage(Bitmap bitmap, String targetPath) {
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, (float) LITE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap lite = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        return write(lite, targetPath, Bitmap.CompressFormat.JPEG, 80);
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
