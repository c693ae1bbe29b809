package com.ml.yunmonitord.util;

/**
 * Reads little-endian numbers out of the headers of the directly connected devices' stream
 * packets.
 */
public class DataConvertUtil {

    public static int byteArray2Int(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static short byteArray2Short(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static byte byteArray2Byte(byte[] data, int offset) {
        return data[offset];
    }
}
