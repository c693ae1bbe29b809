/*
 * Downloads a file from the backend twice to the same path and checks the final status each time.
 * The first try uses an all-zero checksum; the second uses the MD5 computed from the body the
 * backend serves. Each download registers a fresh collector on the singleton controller, starts
 * the transfer and polls until the last reported status leaves the in-progress values. It then
 * unregisters the collector and hands back that last status. The test also checks that a failed
 * check leaves no file and a passing one leaves exactly the served bytes.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ml.yunmonitord.download.DownResultBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import sim.backend.VendorBackend;

/**
 * Downloading an update from the vendor backend stand-in: the file must match its MD5.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadControllerTest {

    /**
     * Runs once for the class, so the backend is up before the first download asks it for the URL
     * read from the system property.
     */
    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    /**
     * Returns the last DownloadStatus reported to this call's own collector; the first report must
     * always be 16.
     */
    private static int download(String url, String path, String md5) {
        TestSupport.Collector receiver = new TestSupport.Collector();
        // The controller is a singleton, so each call registers its own collector and removes it
        // again; otherwise a later download would also report into an earlier collector.
        DownLoadController.getInstance().addAcceptFromController(receiver);
        DownLoadController.getInstance().downFile(url, path, true, true, false, md5, true);
        // Treats 16 and 19 as not finished. It waits until at least one report exists and the
        // newest one carries any other status, for example 17 or 18.
        TestSupport.await(() -> !receiver.got.isEmpty() && ((DownResultBean) receiver.got.get(receiver.got.size() - 1).obj).DownloadStatus != 16
                && ((DownResultBean) receiver.got.get(receiver.got.size() - 1).obj).DownloadStatus != 19);
        DownLoadController.getInstance().removeAcceptFromController(receiver);
        // Checked after the wait, so a transfer that never reported 16 first fails here even if
        // its final status is right.
        assertEquals(16, ((DownResultBean) receiver.got.get(0).obj).DownloadStatus);
        return ((DownResultBean) receiver.got.get(receiver.got.size() - 1).obj).DownloadStatus;
    }

    @Test
    public void fileMustMatchItsMd5() throws Exception {
        String url = System.getProperty(VendorBackend.SETTING) + "web/update.html";
        byte[] body = "<html><body><h1>update.html</h1></body></html>".getBytes(StandardCharsets.UTF_8);
        // BigInteger with signum 1 reads the digest as positive, and %032x left-pads with zeros. A
        // digest whose first byte is 0x0a therefore keeps its leading "0a" and stays 32
        // characters, matching the fixed-width checksum the download compares against.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        // Both downloads target this same path, so the absence check after the first one is
        // meaningful for the second.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/update.apk");

        // With the all-zero checksum the download must end with 18 and leave no file behind.
        assertEquals(18, download(url, file.getPath(), "00000000000000000000000000000000"));
        assertFalse(file.exists());
        // With the real digest the status is 17 and the saved file holds exactly the served body.
        assertEquals(17, download(url, file.getPath(), md5));
        assertEquals(new String(body, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
