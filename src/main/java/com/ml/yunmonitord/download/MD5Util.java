/*
 * Static helpers that hash the UTF-8 bytes of a string with MD5 and write the 16-byte digest as 32
 * hex characters.
 */
package com.ml.yunmonitord.download;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 strings as hex text.
 */
public class MD5Util {

    /**
     * Upper-case hex, for request signs.
     */
    public static String getStringMD5(String s) {
        // Takes the lower-case hex and upper-cases it, so both forms always hold the same digest.
        return getStringMD5Lower(s).toUpperCase();
    }

    /**
     * Lower-case hex, as HTTP digest authentication needs.
     */
    public static String getStringMD5Lower(String s) {
        try {
            // A null s throws a NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, and %02x pads it to two digits:
                // byte -1 gives "ff" and byte 10 gives "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
