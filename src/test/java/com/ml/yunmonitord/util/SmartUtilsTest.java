/*
 * Feeds hand-built smart packets to SmartUtils and checks what lands in MyGLSurfaceView's static
 * maps rulePointsDic, resultRectsDic and faceDic. Each test writes little-endian blocks after a
 * 36-byte header. Each block is a type, a length and a body, and frame() slices the written bytes
 * into a buffer that starts at the header. Because the maps are static and shared, clear() empties
 * them and rewinds the writer before every test.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.model.struct.SmartFaceModel;
import com.ml.yunmonitord.model.struct.SmartFrameModel;
import com.ml.yunmonitord.model.struct.SmartResultCountModel;
import com.ml.yunmonitord.model.struct.SmartResultModel;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Smart frames of a directly connected device's stream read into the overlay maps, as
 * I8HVideoPlayHelper hands them over: the whole packet, header first.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartUtilsTest {

    /**
     * A single buffer is reused by all tests, and its position marks the end of what has been
     * written.
     */
    private final ByteBuffer packet = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);

    @Before
    public void clear() {
        MyGLSurfaceView.rulePointsDic.clear();
        MyGLSurfaceView.resultRectsDic.clear();
        MyGLSurfaceView.faceDic.clear();
        // Writing starts after the header, which this class never writes into.
        packet.position(36);
    }

    private ByteBuffer frame() {
        // Wrapping with an offset and length and then slicing gives a buffer whose position 0 is
        // the packet start and whose capacity is the written length, which the decoders take as
        // the size.
        return ByteBuffer.wrap(packet.array(), 0, packet.position()).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    // a block whose body is written by the caller; its length is filled in by end()
    private int begin(int type) {
        packet.putInt(type);
        int at = packet.position();
        // A zero placeholder for the length, which end() overwrites once the body size is known.
        packet.putInt(0);
        return at;
    }

    private void end(int at) {
        // The length counts the body only, from just after the length field to the current
        // position. For example, ints(1, 2, 3) gives 12.
        packet.putInt(at, packet.position() - at - 4);
    }

    private void floats(float... values) {
        for (float value : values) {
            packet.putFloat(value);
        }
    }

    private void ints(int... values) {
        for (int value : values) {
            packet.putInt(value);
        }
    }

    private void text(String value) {
        // Strings in a block are a 16-bit byte count followed by the UTF-8 bytes, so "36.5" takes
        // 2 + 4 bytes.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        packet.putShort((short) bytes.length);
        packet.put(bytes);
    }

    @Test
    public void ruleFramesKeepEachChannelsLinesAndArrows() {
        int at = begin(1);
        ints(2, 1, 2, 2);
        floats(0.1f, 0.2f, 0.3f, 0.4f);
        // A count of 10 is followed by ten x,y pairs with x running from 0.0 to 0.9, so arrow
        // point 7 has x 0.7. The floats before it give line points whose second y is 0.4.
        ints(10);
        for (int i = 0; i < 10; i++) {
            floats(i / 10f, 0.5f);
        }
        end(at);
        ByteBuffer frame = frame();
        SmartUtils.decodeIFrame(frame, frame.capacity());

        SmartFrameModel model = MyGLSurfaceView.rulePointsDic.get(2);
        assertEquals(1, model.ivsFrameType);
        assertEquals(2, model.getCounter_DetectType());
        assertEquals(2, model.extPointsArr.size());
        assertEquals(0.4f, model.extPointsArr.get(1).y, 0);
        // MyGLSurfaceView draws arrows only from ten points on
        assertEquals(10, model.arrowPointsArr.size());
        assertEquals(0.7f, model.arrowPointsArr.get(7).x, 1e-6);
    }

    @Test
    public void resultFramesGiveRectanglesCountsAndFacesAndSkipWhatTheyCannotRead() {
        // A block of unknown type 9 comes first. The decoder must skip it by its 12-byte length
        // and still read the blocks that follow.
        int unknown = begin(9);
        ints(1, 2, 3);
        end(unknown);
        int result = begin(2);
        ints(1, 1, 1);
        floats(0.1f, 0.2f, 0.3f, 0.4f);
        ints(1, 3, 10, 0, 42, 100, 1, 4, 3, 4);
        end(result);
        // This type 2 block is too short for what it announces, so it must be dropped and nothing
        // is stored under key 3.
        int broken = begin(2);
        ints(3, 2, 5);
        end(broken);
        int face = begin(3);
        ints(1, 1);
        floats(0.5f, 0.5f, 0.2f, 0.2f);
        ints(302, 1, 1, 2);
        text("36.5");
        text("37.3");
        end(face);
        ByteBuffer frame = frame();
        SmartUtils.decodePFrame(frame, frame.capacity());
        // decodeFacePFrame reads the same bytes from their start, so the position is rewound after
        // decodePFrame.
        frame.position(0);
        SmartUtils.decodeFacePFrame(frame, frame.capacity());

        SmartResultModel model = MyGLSurfaceView.resultRectsDic.get(1);
        // MyGLSurfaceView casts every counting result (frame type 1) to SmartResultCountModel
        assertTrue(model instanceof SmartResultCountModel);
        SmartResultCountModel count = (SmartResultCountModel) model;
        assertEquals(0.3f, count.extRectsArray.get(0).w, 0);
        assertEquals(3, count.real_count);
        assertEquals(100, count.total_alarm_num);
        // pos.x is a fraction, and 1/4 read from the block gives 0.25.
        assertEquals(0.25f, count.pos.x.numerator * 1f / count.pos.x.denominator, 0);
        assertFalse(MyGLSurfaceView.resultRectsDic.containsKey(3));

        SmartFaceModel faceModel = MyGLSurfaceView.faceDic.get(1).getSmartFaceModels().get(0);
        assertEquals(302, faceModel.getDwVersion());
        assertEquals(2, faceModel.getEmask());
        assertEquals("36.5", faceModel.getTemp());
        assertEquals("37.3", faceModel.getMax_temp());
        assertEquals(0.2f, faceModel.getRectParam().h, 0);
    }
}
