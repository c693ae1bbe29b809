/*
 * Replacement for the zhy okhttputils file-download callback (not served): writes the response
 * body to destDir/destFileName and reports progress (0 to 1, at each whole percent) on the main
 * thread.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {

    private final String destDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /** Runs on the download thread. */
    public File saveFile(Response response, final int id) throws IOException {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + destDir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        byte[] buffer = new byte[8192];
        long written = 0;
        int percent = -1;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                final float progress = total > 0 ? written / (float) total : 0f;
                // okhttputils posts inProgress after every read, but this stub posts only when the
                // whole percent changes.
                if ((int) (progress * 100) == percent) {
                    continue;
                }
                percent = (int) (progress * 100);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
        }
        // With no known length, progress stays 0 while reading, and okhttputils has no such final
        // report of 1.
        if (total <= 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    inProgress(1f, total, id);
                }
            });
        }
        return file;
    }
}
