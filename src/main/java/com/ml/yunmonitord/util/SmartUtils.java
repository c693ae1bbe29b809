package com.ml.yunmonitord.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.model.struct.CountRuleStruct;
import com.ml.yunmonitord.model.struct.PointParam;
import com.ml.yunmonitord.model.struct.RectParam;
import com.ml.yunmonitord.model.struct.SmartFaceResultModel;
import com.ml.yunmonitord.model.struct.SmartFrameModel;
import com.ml.yunmonitord.model.struct.SmartResultCountModel;
import com.ml.yunmonitord.model.struct.SmartResultModel;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the smart frames of a directly connected device's stream (packet types 27 rules and 28
 * results) into the overlay maps of MyGLSurfaceView, keyed by channel.
 * <p>
 * After the 36-byte packet header the payload is a run of little-endian blocks
 * {int blockType, int bodyLength, body}. Points and rectangles are floats, fractions of the picture.
 * <ul>
 * <li>1 rule: int channel, int ivsFrameType, int counterDetectType, int n, n × (x, y), int m, m × (x, y) arrow points</li>
 * <li>2 result: int channel, int ivsFrameType, int n, n × (x, y, w, h); for ivsFrameType 1 then
 * int realRateEnable, realCount, rateAlarmNum, totalEnable, totalCount, totalAlarmNum and the
 * label position as int xNumerator, xDenominator, yNumerator, yDenominator</li>
 * <li>3 face: int channel, int n, n × (x, y, w, h, int dwVersion, liveness, tempValid, emask,
 * short length + UTF-8 temp, short length + UTF-8 maxTemp)</li>
 * </ul>
 * Blocks of other types, and blocks shorter than their contents, are skipped; a block running
 * past the end of the packet ends the frame.
 */
public class SmartUtils {

    private static final int HEADER = 36;
    private static final int RULE = 1;
    private static final int RESULT = 2;
    private static final int FACE = 3;

    /** rule blocks into MyGLSurfaceView.rulePointsDic */
    public static void decodeIFrame(ByteBuffer buffer, int len) {
        for (ByteBuffer body : blocks(buffer, len, RULE)) {
            try {
                int channel = body.getInt();
                SmartFrameModel model = new SmartFrameModel();
                model.ivsFrameType = body.getInt();
                model.setCounter_DetectType(body.getInt());
                model.extPointsArr = points(body);
                model.arrowPointsArr = points(body);
                synchronized (MyGLSurfaceView.rulePointsDic) {
                    MyGLSurfaceView.rulePointsDic.put(channel, model);
                }
            } catch (BufferUnderflowException e) {
                // a malformed block is left out
            }
        }
    }

    /** result blocks into MyGLSurfaceView.resultRectsDic */
    public static void decodePFrame(ByteBuffer buffer, int len) {
        for (ByteBuffer body : blocks(buffer, len, RESULT)) {
            try {
                int channel = body.getInt();
                int ivsFrameType = body.getInt();
                List<RectParam> rects = rects(body);
                SmartResultModel model;
                if (ivsFrameType == 1) {
                    SmartResultCountModel count = new SmartResultCountModel();
                    count.real_rate_enable = body.getInt();
                    count.real_count = body.getInt();
                    count.rate_alarm_num = body.getInt();
                    count.total_enable = body.getInt();
                    count.total_count = body.getInt();
                    count.total_alarm_num = body.getInt();
                    count.pos = new CountRuleStruct.ANTS_COM_ABS_POINT();
                    count.pos.x = fraction(body);
                    count.pos.y = fraction(body);
                    model = count;
                } else {
                    model = new SmartResultModel();
                }
                model.ivsFrameType = ivsFrameType;
                model.extRectsArray = rects;
                synchronized (MyGLSurfaceView.resultRectsDic) {
                    MyGLSurfaceView.resultRectsDic.put(channel, model);
                }
            } catch (BufferUnderflowException e) {
                // a malformed block is left out
            }
        }
    }

    /** face blocks into MyGLSurfaceView.faceDic */
    public static void decodeFacePFrame(ByteBuffer buffer, int len) {
        Gson gson = new Gson();
        for (ByteBuffer body : blocks(buffer, len, FACE)) {
            try {
                int channel = body.getInt();
                int count = body.getInt();
                JsonArray faces = new JsonArray();
                for (int i = 0; i < count; i++) {
                    JsonObject face = new JsonObject();
                    face.add("rectParam", gson.toJsonTree(rect(body)));
                    face.addProperty("dwVersion", body.getInt());
                    face.addProperty("liveness", body.getInt());
                    face.addProperty("temp_valid", body.getInt());
                    face.addProperty("emask", body.getInt());
                    face.addProperty("temp", string(body));
                    face.addProperty("max_temp", string(body));
                    faces.add(face);
                }
                JsonObject result = new JsonObject();
                result.add("smartFaceModels", faces);
                synchronized (MyGLSurfaceView.faceDic) {
                    MyGLSurfaceView.faceDic.put(channel, gson.fromJson(result, SmartFaceResultModel.class));
                }
            } catch (BufferUnderflowException e) {
                // a malformed block is left out
            }
        }
    }

    // the complete bodies of the blocks of one type, each read from its start
    private static List<ByteBuffer> blocks(ByteBuffer buffer, int len, int type) {
        List<ByteBuffer> bodies = new ArrayList<>();
        ByteBuffer frame = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        frame.limit(Math.min(len, frame.capacity()));
        if (frame.limit() < HEADER) {
            return bodies;
        }
        frame.position(HEADER);
        while (frame.remaining() >= 8) {
            int blockType = frame.getInt();
            int length = frame.getInt();
            if (length < 0 || length > frame.remaining()) {
                break;
            }
            ByteBuffer body = frame.slice().order(ByteOrder.LITTLE_ENDIAN);
            body.limit(length);
            frame.position(frame.position() + length);
            if (blockType == type) {
                bodies.add(body);
            }
        }
        return bodies;
    }

    private static List<PointParam> points(ByteBuffer body) {
        int count = body.getInt();
        List<PointParam> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            points.add(new PointParam(body.getFloat(), body.getFloat()));
        }
        return points;
    }

    private static List<RectParam> rects(ByteBuffer body) {
        int count = body.getInt();
        List<RectParam> rects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rects.add(rect(body));
        }
        return rects;
    }

    private static RectParam rect(ByteBuffer body) {
        RectParam rect = new RectParam();
        rect.x = body.getFloat();
        rect.y = body.getFloat();
        rect.w = body.getFloat();
        rect.h = body.getFloat();
        return rect;
    }

    private static CountRuleStruct.ANTS_COM_FRACTION fraction(ByteBuffer body) {
        CountRuleStruct.ANTS_COM_FRACTION fraction = new CountRuleStruct.ANTS_COM_FRACTION();
        fraction.numerator = body.getInt();
        fraction.denominator = body.getInt();
        return fraction;
    }

    private static String string(ByteBuffer body) {
        byte[] bytes = new byte[body.getShort() & 0xffff];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
