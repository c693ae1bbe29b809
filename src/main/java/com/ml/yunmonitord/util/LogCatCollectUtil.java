package com.ml.yunmonitord.util;

import android.os.Message;
import android.util.Base64;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.other.StringConstantResource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects the app's log into files while the "logcat" preference is on, and uploads them for
 * support: the log folder goes to our server zipped and base64 encoded as request 65718, whose
 * reply reaches the caller with the folder under "logcat_url".
 */
public class LogCatCollectUtil {

    private static final String KEY = "logcat";

    private static LogCatCollectUtil instance;
    private Process process;

    public static synchronized LogCatCollectUtil getInstance() {
        if (instance == null) {
            instance = new LogCatCollectUtil();
        }
        return instance;
    }

    private String logFolder() {
        return FileUtils.folder("logcat");
    }

    /** starts writing the log into up to four rotating files of the log folder */
    public synchronized void startLogCatCollect() {
        if (process != null) {
            return;
        }
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", logFolder() + "logcat.txt", "-r", "1024", "-n", "4"});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean getLogcatFlag() {
        return SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, KEY);
    }

    /** collection follows the flag from the next start; turning it off stops it now */
    public synchronized void setLogcatFlag(boolean flag) {
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, KEY, flag);
        if (!flag && process != null) {
            process.destroy();
            process = null;
        }
    }

    /** uploads the log folder; 0 when the request is sent, 1 when there is no log, 2 when it can't be read */
    public int uploadLogCat(HttpResultCallBack callBack) {
        return uploadLogCat(logFolder(), callBack);
    }

    public int uploadLogCat(String url, HttpResultCallBack callBack) {
        File[] files = new File(url).listFiles();
        if (files == null || files.length == 0) {
            return 1;
        }
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            JSONObject json = new JSONObject();
            if (UserInfoController.getInstance().getUserInfoBean() != null) {
                json.put("userId", UserInfoController.getInstance().getUserInfoBean().getUserId());
                json.put("token", UserInfoController.getInstance().getUserInfoBean().getToken());
            }
            json.put("fileName", "logcat_" + System.currentTimeMillis() + ".zip");
            json.put("file", Base64.encodeToString(zip(files), Base64.NO_WRAP));
            poolObject.getData().putString("httpRequest", json.toString());
            poolObject.getData().putString("logcat_url", url);
            Model.peekInstance().request(Message.obtain(null, 65718, 1, 0, poolObject), callBack);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    private static byte[] zip(File[] files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
