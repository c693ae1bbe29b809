/*
 * Logs the simulated device in, points a video player at channel 2 with recording on, and starts
 * live video until the clip on disk grows. It then stops recording before stopping and releasing
 * the player, and reads the first frame from the clip. The checks fix a 36-byte little-endian
 * header whose payload begins with the 00 00 00 01 start code. The order matters:
 * VideoRecordAPI.Init must set the output directory before recording starts.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.I8hPlayLayout;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import sim.SimDevices;

/**
 * Live video of the simulated direct device: the frames the SDK sends to StreamData reach the
 * player of the play handle, which reads their headers and records them.
 */
@RunWith(RobolectricTestRunner.class)
public class IPDirectStreamTest {
    private final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();

    @After
    public void tearDown() {
        // The controller is a singleton, so a logged-in device would otherwise carry into later
        // test classes.
        controller.clean();
    }

    @Test
    public void liveFramesReachThePlayerThroughStreamData() throws Exception {
        SimDevices.reset();
        UserInfoController.getInstance().clean();
        controller.clean();
        TestSupport.Collector addScreen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("IPConnectionIPFragment", addScreen, null);
        controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123");
        assertEquals(0, addScreen.await(20483).arg1);
        LiveDataBusController.getInstance().removeRegister("IPConnectionIPFragment", addScreen, null);
        I8HDeviceInfo device = controller.getDeviceInfo("SIMI8H0001");
        File dir = new File(AApplication.getInstance().getCacheDir(), "i8h");
        // The directory is passed once plain and once with a trailing slash; the recording is
        // expected there as the name given to setRecord plus ".mp4".
        VideoRecordAPI.Init(dir.getPath(), dir.getPath() + "/");
        I8HVideoPlayHelper player = new I8HVideoPlayHelper(AApplication.getInstance());
        player.setDeviceInfoBean(device);
        player.setChannel(2);
        player.setTextureView(new I8hPlayLayout(AApplication.getInstance()));
        // Recording must be enabled before startVideo so the first frame already lands in the
        // clip.
        player.setRecord(true, "live", 1);

        player.startVideo();
        final File clip = new File(dir, "live.mp4");
        // More than 108 bytes, three times the header size, means the first header and the start
        // of its payload are already on disk.
        TestSupport.await(() -> clip.length() > 36 * 3);
        // Recording is switched off before the stream stops and the player is released.
        player.setRecord(false, "", 0);
        player.stopVideo(false);
        player.release();

        // Header fields are read little-endian at byte offsets 4, 24 and 28 of the first frame.
        ByteBuffer first = ByteBuffer.wrap(Files.readAllBytes(clip.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, first.getShort(4));
        assertEquals(640, first.getShort(24));
        assertEquals(4, first.get(28));
        byte[] startCode = new byte[4];
        // The payload starts right after the 36-byte header.
        first.position(36);
        first.get(startCode);
        assertArrayEquals(new byte[]{0, 0, 0, 1}, startCode);
    }
}
