/*
 * Stand-in for the p2p CloudClientSDK's native recorder (closed vendor SDK, not served): a small
 * working replacement. CreateFile opens directPath + fileName + ".mp4" (directPath from Init) and
 * InputDataFile appends each frame as given (36-byte header and payload) to it; DestroyFile closes
 * it. The file holds the device's frame stream, not an MP4 container. 0 means success.
 */
package com.p2p.cloudclientsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoRecordAPI {

    private static String directPath = "";
    private static long nextHandle = 1;
    private static final Map<Long, FileOutputStream> files = new HashMap<>();

    public static synchronized int Init(String storagePath, String directPath) {
        VideoRecordAPI.directPath = directPath == null ? "" : directPath;
        File dir = new File(VideoRecordAPI.directPath);
        return dir.isDirectory() || dir.mkdirs() ? 0 : -1;
    }

    public static synchronized int Uninit() {
        for (FileOutputStream out : files.values()) {
            close(out);
        }
        files.clear();
        return 0;
    }

    public static synchronized int CreateFile(long[] handle, String fileName, int type, int param, Object reserved, int reserved2) {
        try {
            FileOutputStream out = new FileOutputStream(directPath + fileName + ".mp4");
            handle[0] = nextHandle++;
            files.put(handle[0], out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int InputDataFile(long handle, byte[] frame, int length, int fps) {
        FileOutputStream out = files.get(handle);
        if (out == null) {
            return -1;
        }
        try {
            out.write(frame, 0, length);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int DestroyFile(long handle) {
        FileOutputStream out = files.remove(handle);
        if (out == null) {
            return -1;
        }
        close(out);
        return 0;
    }

    private static void close(FileOutputStream out) {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
