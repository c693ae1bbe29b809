/*
 * Plays a device's SD-card day through VideoPlayHelper2 and checks the times it reports while the
 * Robolectric main looper is advanced by hand. The first test sets up in the order texture view,
 * videoPrepare, listener, reference time and path, then starts, seeks and pauses. The second test
 * leaves out the reference time and expects startVideo to refuse. Times keeps every reported
 * second but only the last status.
 */
package com.ml.yunmonitord.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A device's SD-card recording played by time, as the playback screen does it: the whole day from
 * its start, the current time in seconds of that day.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayHelper2Test {

    private static final String IPC = "SimIpc0001iotId000001";
    private static final int DAY_START = 1700000000;

    private final Application app = RuntimeEnvironment.getApplication();

    static class Times implements VideoPlayHelper2.VideoCallBack {
        final List<Long> current = new ArrayList<>();
        VideoPlayHelper2.PlayStatus status;

        @Override
        public void videoStausCallBack(VideoPlayHelper2.PlayStatus statusCallBack) {
            status = statusCallBack;
        }

        @Override
        public void videoCurrent(long currentTime) {
            current.add(currentTime);
        }

        @Override
        public void playNextTimePart(int startTime, int endTime) {
        }
    }

    private static void idle(int seconds) {
        // idleFor runs the main-looper tasks that fall due within that span, which is what lets
        // the helper's time reports reach the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long last(List<Long> values) {
        // Throws if no time was reported at all, so a silent player fails here rather than in the
        // range check.
        return values.get(values.size() - 1);
    }

    @Test
    public void playsTheDayFromTheTimeAskedAndSeeks() {
        Times times = new Times();
        VideoPlayHelper2 helper = new VideoPlayHelper2(app);
        helper.setTextureView(new PlayLayout(app));
        assertTrue(helper.videoPrepare());
        helper.setVideoCurrentListen(times);
        helper.setRecordReferenceTime(DAY_START);
        // The path spans 0 to 86399, the whole day in seconds from DAY_START.
        helper.setPath(IPC, 0, 24 * 3600 - 1);

        assertTrue(helper.playVideo(3600));
        idle(3);
        assertEquals(VideoPlayHelper2.PlayStatus.PREPARE_PLAY, times.status);
        long now = last(times.current);
        // Started at 3600 and idled for 3 s, the last report should lie one to three seconds
        // later. The window allows for when that last report fell.
        assertTrue("current " + now, now >= 3601 && now <= 3603);
        assertTrue(helper.screenShot(new File(app.getCacheDir(), "sd.jpg")));

        helper.seekTo(7200);
        idle(2);
        now = last(times.current);
        assertTrue("current " + now, now >= 7201 && now <= 7203);

        // pressing play again pauses: the time stays
        assertFalse(helper.playVideo((int) now));
        assertEquals(VideoPlayHelper2.PlayStatus.PAUSE_PLAY, helper.getPlayStatus());
        int reports = times.current.size();
        idle(3);
        // While paused no further videoCurrent calls arrive, so the count stays the same.
        assertEquals(reports, times.current.size());
        helper.release();
    }

    @Test
    public void refusesToPlayWithoutAReferenceTime() {
        VideoPlayHelper2 helper = new VideoPlayHelper2(app);
        helper.setTextureView(new PlayLayout(app));
        helper.videoPrepare();
        helper.setPath(IPC, 0, 20);
        assertFalse(helper.startVideo());
        // NO_PALY is the enum's own spelling.
        assertEquals(VideoPlayHelper2.PlayStatus.NO_PALY, helper.getPlayStatus());
    }
}
