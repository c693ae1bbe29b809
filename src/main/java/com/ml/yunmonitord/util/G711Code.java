package com.ml.yunmonitord.util;

/**
 * G.711 encoding of 16-bit PCM, one byte per sample (ITU-T G.711 segment tables).
 */
public class G711Code {
    public static final int G711_A_LAW = 1;
    public static final int G711_MU_LAW = 2;

    private static final int[] A_SEGMENT_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
    private static final int[] MU_SEGMENT_END = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};
    private static final int BIAS = 0x84;
    private static final int CLIP = 8159;

    /**
     * Encodes len samples of pcm into out with the given law; returns the number of bytes written.
     */
    public static int encode(short[] pcm, byte[] out, int len, int law) {
        int count = Math.min(len, Math.min(pcm.length, out.length));
        for (int i = 0; i < count; i++) {
            out[i] = law == G711_A_LAW ? linearToAlaw(pcm[i]) : linearToUlaw(pcm[i]);
        }
        return count;
    }

    private static int segment(int value, int[] ends) {
        for (int i = 0; i < ends.length; i++) {
            if (value <= ends[i]) {
                return i;
            }
        }
        return ends.length;
    }

    private static byte linearToAlaw(short sample) {
        int value = sample >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = segment(value, A_SEGMENT_END);
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int code = seg << 4;
        code |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return (byte) (code ^ mask);
    }

    private static byte linearToUlaw(short sample) {
        int value = sample >> 2;
        int mask;
        if (value < 0) {
            value = -value;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        value = Math.min(value, CLIP) + (BIAS >> 2);
        int seg = segment(value, MU_SEGMENT_END);
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int code = (seg << 4) | ((value >> (seg + 1)) & 0x0F);
        return (byte) (code ^ mask);
    }
}
