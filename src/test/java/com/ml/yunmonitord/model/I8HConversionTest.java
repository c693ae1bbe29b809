/*
 * Checks the conversions used on the I8H path. JSONModelingUtil.jsonToMpdel under id 20487 turns
 * the server's body array into I8HDeviceInfo entries whose app device type follows DVRType.
 * I8HPtzControlBean.cmdTransform maps the screen's PTZ codes to SDK commands, I8hClientParam
 * writes the live-play request, and I8HChannelInfoBean builds channel names from channel numbers.
 * Each test builds its own objects, so there is no shared state.
 */
package com.ml.yunmonitord.model;

import com.google.gson.JsonParser;
import com.ml.yunmonitord.util.JSONModelingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * Conversions on the direct-connect (I8H) path: the device list from the server, PTZ commands,
 * the live-play request and the channel names.
 */
@RunWith(RobolectricTestRunner.class)
public class I8HConversionTest {

    @Test
    @SuppressWarnings("unchecked")
    public void serverModelBecomesAppDeviceType() {
        // DVRType 3 is expected to give IPC, while 2, 8 and 1 all give NVR. The raw DVRType is
        // kept alongside the mapped type, as the check on the third entry shows.
        String reply = "{\"code\":0,\"body\":[{\"serialNo\":\"S1\",\"deviceName\":\"cam\",\"DVRType\":3},"
                + "{\"serialNo\":\"S2\",\"DVRType\":2},{\"serialNo\":\"S3\",\"DVRType\":8},{\"serialNo\":\"S4\",\"DVRType\":1}]}";
        List<I8HDeviceInfo> list = (List<I8HDeviceInfo>) JSONModelingUtil.jsonToMpdel(20487, JsonParser.parseString(reply).getAsJsonObject());
        assertEquals(I8HDeviceInfo.I8HDeviceType.IPC, list.get(0).getDeviceType());
        assertEquals("cam", list.get(0).getDeviceName());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, list.get(1).getDeviceType());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, list.get(2).getDeviceType());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, list.get(3).getDeviceType());
        assertEquals(8, list.get(2).getDVRType());
    }

    @Test
    public void everyScreenPtzCommandHasItsOwnSdkCommand() {
        Set<Integer> seen = new HashSet<>();
        // Screen codes 101 to 114 inclusive are fourteen values, so a set of fourteen commands
        // proves no two codes share an SDK command.
        for (int local = 101; local <= 114; local++) {
            I8HPtzControlBean bean = new I8HPtzControlBean(7L, 2, local, 0, 5);
            bean.cmdTransform(local);
            seen.add(bean.getCmd());
        }
        assertEquals(14, seen.size());

        I8HPtzControlBean up = new I8HPtzControlBean(7L, 2, 101, 1, 5);
        up.cmdTransform(101);
        assertEquals(I8HPtzControlBean.PTZ_UP, up.getCmd());
        I8HPtzControlBean zoomOut = new I8HPtzControlBean(7L, 2, 114, 0, 2);
        zoomOut.cmdTransform(114);
        assertEquals(I8HPtzControlBean.PTZ_ZOOM_OUT, zoomOut.getCmd());
        // Code 100 lies just below that range and leaves the command at 0.
        I8HPtzControlBean unknown = new I8HPtzControlBean(7L, 2, 100, 1, 0);
        unknown.cmdTransform(100);
        assertEquals(0, unknown.getCmd());
    }

    @Test
    public void livePlayRequestNamesChannelAndStream() {
        // The request is a JSON array holding one object, with channel 13 and stream type 256
        // passed through unchanged.
        assertEquals("[{\"Channel\":13,\"StreamType\":256}]", new I8hClientParam(13, 256).toJson());
    }

    @Test
    public void channelNamesArePaddedToTwoDigits() {
        // The name is "CH" plus the number padded to two digits: 1 gives CH01, while 12 needs no
        // padding and gives CH12.
        I8HChannelInfoBean first = new I8HChannelInfoBean();
        first.setChannelNo(1);
        I8HChannelInfoBean twelfth = new I8HChannelInfoBean();
        twelfth.setChannelNo(12);
        assertEquals("CH01", first.getChannelName());
        assertEquals("CH12", twelfth.getChannelName());
    }
}
