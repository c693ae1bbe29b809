/*
 * Runs each download as a task on one single-thread executor, so downloads never overlap and
 * finish in the order they were queued. Both downFile variants build a DownResultBean, stream the
 * HTTP body through download into either a content-resolver stream or a file, then call finish,
 * which sets the error and reports done or failed. send snapshots the bean into each bus message,
 * and only when notify is set. The file variant can skip a download whose file already matches the
 * md5, checks the md5 afterwards, deletes a failed file and, on request, starts the package
 * installer.
 */
package com.ml.yunmonitord.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.download.DownResultBean;
import com.ml.yunmonitord.other.StringConstantResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files (alarm pictures, app updates) one after another on a worker thread. With
 * notify, its receivers get 69637 with a DownResultBean: DownloadStatus 16 started, 19 progress,
 * 17 done, 18 failed.
 */
public class DownLoadController extends BaseController {
    private static DownLoadController mDownLoadController;
    /**
     * One thread for all downloads, so a second downFile call waits until the first task returns,
     * and the bean's progress is written only from this thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public static DownLoadController getInstance() {
        if (mDownLoadController == null) {
            synchronized (DownLoadController.class) {
                if (mDownLoadController == null) {
                    mDownLoadController = new DownLoadController();
                }
            }
        }
        return mDownLoadController;
    }

    /**
     * Downloads into a content Uri (a MediaStore picture).
     */
    public void downFile(final String url, final Uri targetUri, final boolean notify) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The Uri's string is used as the write path and its last segment as the name, so
                // receivers identify this download by the Uri.
                DownResultBean bean = creatBean(url, targetUri.toString(), targetUri.getLastPathSegment());
                // Errors from opening the resolver stream, the HTTP call or writing all end in the
                // catch and are reported as 18 with their message; 17 is sent from inside the
                // block, before the stream is closed.
                try (OutputStream out = AApplication.getInstance().getContentResolver().openOutputStream(targetUri)) {
                    download(bean, out, notify, true);
                    finish(bean, notify, null);
                } catch (IOException e) {
                    finish(bean, notify, e.getMessage());
                }
            }
        });
    }

    public void downFile(String url, String writePath, boolean notify) {
        // Shorthand for progress on, no install, no md5 check and always overwrite.
        downFile(url, writePath, notify, true, false, null, true);
    }

    /**
     * Downloads into a file. With an md5, the file must match it or the download fails (and the
     * file is deleted); without overwrite, a file already there that matches is kept as it is.
     * With install, the finished file is handed to the package installer.
     */
    public void downFile(final String url, final String writePath, final boolean notify, final boolean progress,
                         final boolean install, final String md5, final boolean overwrite) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(writePath);
                DownResultBean bean = creatBean(url, writePath, file.getName());
                String error = null;
                // Downloads unless all three say skip: with overwrite false, a non-empty md5 and
                // an existing file whose digest matches ignoring case, nothing is fetched and
                // finish still reports done. fileMd5 gives null for a missing file, so a missing
                // file is always downloaded.
                if (overwrite || TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(fileMd5(file))) {
                    File parent = file.getParentFile();
                    // The mkdirs result is ignored; if the folder can't be made, the
                    // FileOutputStream constructor throws and the error path takes over.
                    if (parent != null) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        download(bean, out, notify, progress);
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                    // This check runs after try-with-resources has closed the stream, so the
                    // digest reads the complete file.
                    if (error == null && !TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5(file))) {
                        error = "md5 mismatch";
                    }
                    // Any failure, including a digest mismatch, leaves no file at writePath.
                    if (error != null) file.delete();
                }
                finish(bean, notify, error);
                // install runs only after 17 has been sent, and only for a file that was
                // downloaded or already matched.
                if (error == null && install) {
                    install(file);
                }
            }
        });
    }

    private DownResultBean creatBean(String url, String writePath, String fileName) {
        DownResultBean bean = new DownResultBean();
        bean.mDownloadLink = url;
        bean.mFileWritePath = writePath;
        bean.mFileName = fileName;
        return bean;
    }

    /**
     * Copies the body of url into out, telling the start and, with progress, each new percent.
     */
    private void download(DownResultBean bean, OutputStream out, boolean notify, boolean progress) throws IOException {
        send(bean, 16, notify);
        try (Response response = client.newCall(new Request.Builder().url(bean.mDownloadLink).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server gives no length; length > 0 then fails and only
            // the start and end are reported.
            long length = response.body().contentLength();
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            // read blocks until at least one byte arrives, so only -1 at the end of the body stops
            // the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                // A message goes out only when the whole percent changes: with length 1,000,000
                // and 8192-byte chunks, the second chunk gives 16,384 * 100 / 1,000,000 = 1, so
                // about 100 progress messages are sent however many chunks there are.
                if (progress && length > 0 && (int) (done * 100 / length) != bean.mCurrentProgress) {
                    bean.mCurrentProgress = (int) (done * 100 / length);
                    send(bean, 19, notify);
                }
            }
        }
    }

    private void finish(DownResultBean bean, boolean notify, String error) {
        bean.mError = error;
        send(bean, error == null ? 17 : 18, notify);
    }

    /**
     * Each message carries its own copy, as the download goes on while receivers read it.
     */
    private void send(DownResultBean bean, int status, boolean notify) {
        // With notify false no bus message is made at all, so the caller gets no result.
        if (!notify) return;
        DownResultBean copy = creatBean(bean.mDownloadLink, bean.mFileWritePath, bean.mFileName);
        copy.DownloadStatus = status;
        copy.mCurrentProgress = bean.mCurrentProgress;
        copy.mError = bean.mError;
        dispenseMessage(Message.obtain(null, 69637, copy));
    }

    /**
     * the MD5 of the file in hex, null if it can't be read
     */
    private String fileMd5(File file) {
        // A directory or missing path gives null, which never equals a given md5, so the caller
        // downloads.
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x gives two lowercase hex digits per byte, negative bytes included, so the
                // 16-byte digest becomes 32 characters; the caller compares ignoring case.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private void install(File apk) {
        // The authority must match a FileProvider authority the app declares, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(AApplication.getInstance(), StringConstantResource.PACKAGE_NAME + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri; NEW_TASK is needed because the
        // activity is started from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        AApplication.getInstance().startActivity(intent);
    }
}
