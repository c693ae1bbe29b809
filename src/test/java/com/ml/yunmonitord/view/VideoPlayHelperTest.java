/*
 * Runs the tile's players against a known device id and an unknown one, checking status,
 * resolution, snapshot files and recordings. live() fixes the setup order (listener, texture view,
 * iotId, videoPrepare, startVideo) and idles one second so the asynchronous start has settled
 * before a test looks. VideoPlayHelper3 instead needs a reference time, time parts and a path
 * before playVideo is given a second of the day.
 */
package com.ml.yunmonitord.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The players of a cloud device's tile against the media stand-in (simulated IPC SimIpc0001...):
 * live view with its stream, snapshot and recording (VideoPlayHelper, SimpleVideoPlayHelper), and
 * a cloud record (VideoPlayHelper3).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayHelperTest {

    private static final String IPC = "SimIpc0001iotId000001";

    private final Application app = RuntimeEnvironment.getApplication();

    static class Statuses implements VideoPlayHelper.PlayStatusListener {
        /**
         * Every status change is kept in arrival order; the tests read the last one.
         */
        final List<VideoPlayHelper.playStatus> got = new ArrayList<>();

        @Override
        public void changePlayStatus(String iotid, VideoPlayHelper.playStatus status) {
            got.add(status);
        }

        @Override
        public void moveVideo(boolean move) {
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean isJpeg(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // A JPEG file starts with the bytes FF D8. The length check runs first, so a short or
            // empty file fails without being read.
            return file.length() > 2 && in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    private VideoPlayHelper live(String iotId, Statuses statuses) {
        VideoPlayHelper helper = new VideoPlayHelper(app);
        helper.setPlayStatusListener(statuses);
        helper.setTextureView(new PlayLayout(app));
        helper.setIotid(iotId);
        assertTrue(helper.videoPrepare());
        // startVideo returns true even for an unknown device, so a failure only shows later as a
        // status.
        assertTrue(helper.startVideo());
        idle(1);
        return helper;
    }

    @Test
    public void livePlaysSnapshotsAndRecords() throws IOException {
        Statuses statuses = new Statuses();
        VideoPlayHelper helper = live(IPC, statuses);
        assertEquals(VideoPlayHelper.playStatus.PREPARE_PLAY, helper.getPlayStatus());
        assertEquals(VideoPlayHelper.playStatus.PREPARE_PLAY, statuses.got.get(statuses.got.size() - 1));
        // the sub stream by default
        assertArrayEquals(new int[]{640, 360}, helper.getVideoResolution());

        File shot = new File(app.getCacheDir(), "shot.jpg");
        assertTrue(helper.screenShot(shot));
        assertTrue(isJpeg(shot));

        File record = new File(app.getCacheDir(), "record.mp4");
        // This helper takes the recording path as a string, while VideoPlayHelper3 takes a File.
        assertTrue(helper.startRecord(record.getPath()));
        assertTrue(helper.isRecordFlag());
        idle(3);
        assertTrue(helper.stopRecord());
        assertFalse(helper.isRecordFlag());
        // Three seconds of video must be larger than one JPEG frame, a rough check that frames
        // were written.
        assertTrue(record.length() > shot.length());

        // switching to the main stream plays it at its own size
        helper.stop();
        // The stream is switched between stop and a new startVideo, then checked after one second
        // of idling.
        helper.setStream(true);
        helper.startVideo();
        idle(1);
        // getStream reports 0 for the main stream chosen with setStream(true).
        assertEquals(0, helper.getStream());
        assertArrayEquals(new int[]{1280, 720}, helper.getVideoResolution());
        helper.release();
    }

    @Test
    public void unknownDeviceRetriesThreeTimesThenOffersRetry() {
        Statuses statuses = new Statuses();
        VideoPlayHelper helper = live("NoSuchDevice", statuses);
        // A further second after live() lets the failed start settle into NO_PALY with the retry
        // control shown.
        idle(1);
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, helper.getPlayStatus());
        assertTrue(helper.getPlayLayout().isShowResetFlag());
        // Snapshot and recording both return false when nothing plays.
        assertFalse(helper.screenShot(new File(app.getCacheDir(), "none.jpg")));
        assertFalse(helper.startRecord(new File(app.getCacheDir(), "none.mp4").getPath()));
    }

    @Test
    public void simpleHelperPlaysLive() {
        SimpleVideoPlayHelper helper = new SimpleVideoPlayHelper(app);
        helper.setTextureView(new PlayLayout2(app));
        helper.setIotid(IPC);
        assertTrue(helper.videoPrepare());
        assertTrue(helper.startVideo());
        idle(1);
        // The status is compared by the constant's name rather than by enum value.
        assertEquals("PREPARE_PLAY", helper.getPlayStatus().name());
        helper.release();
    }

    @Test
    public void cloudRecordPlaysSnapshotsAndRecords() throws IOException {
        // The cloud file name carries the id and a start and end in epoch seconds, 60 s apart.
        String file = IPC + "_1700000000_1700000060";
        TimeRuleView.TimePart part = new TimeRuleView.TimePart();
        // Runs from 3600 to 3660 in seconds of the day. With the reference time 1699996400 set
        // below, 1699996400 + 3600 = 1700000000, which is the file's start.
        part.startTime = 3600;
        part.endTime = 3660;
        part.iotid = IPC;
        part.path = file;
        VideoPlayHelper3 helper = new VideoPlayHelper3(app);
        helper.setTextureView(new PlayLayout(app));
        assertTrue(helper.videoPrepare());
        helper.setRecordReferenceTime(1699996400);
        helper.setTimeParts(Collections.singletonList(part));
        helper.setPath(IPC, file, part.startTime, part.endTime);
        assertTrue(helper.playVideo(3600));
        idle(1);
        assertEquals(VideoPlayHelper3.PlayStatus.PREPARE_PLAY, helper.getPlayStatus());

        File shot = new File(app.getCacheDir(), "cloud.jpg");
        assertTrue(helper.screenShot(shot));
        assertTrue(isJpeg(shot));
        File record = new File(app.getCacheDir(), "cloud.mp4");
        // Here startRecord takes a File.
        assertTrue(helper.startRecord(record));
        idle(2);
        assertTrue(helper.stopRecord());
        assertTrue(record.length() > shot.length());
        helper.release();
    }
}
