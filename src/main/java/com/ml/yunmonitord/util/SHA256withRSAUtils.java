/*
 * Builds a 32-character lowercase hex token: serviceSn and randomSn are parsed from hex into
 * bytes, joined with the UTF-8 bytes of requestMethod, hashed with SHA-256, and the first half of
 * the digest is hex-encoded. The hex helpers convert in both directions, and hexToByteArray pads
 * odd-length input with a leading zero.
 */
package com.ml.yunmonitord.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class SHA256withRSAUtils {
    private static String byte2Hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes to two digits, and single digits get a
            // leading zero, so 0x0A becomes "0a" and -1 becomes "ff".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex);
        }
        return sign.toString();
    }

    public static byte hexToByte(String inHex) {
        // It parses as an int and then narrows, so "ff" gives 255 and then -1; text that is not
        // hex throws NumberFormatException.
        return (byte) Integer.parseInt(inHex, 16);
    }

    public static byte[] hexToByteArray(String inHex) {
        int hexlen = inHex.length();
        byte[] result;
        int j = 0;
        // Odd-length input is padded at the front, so "abc" becomes "0abc" and yields {0x0a,
        // 0xbc}.
        if (hexlen % 2 == 1) {
            hexlen++;
            result = new byte[(hexlen / 2)];
            inHex = "0" + inHex;
        } else {
            result = new byte[(hexlen / 2)];
        }
        int i = 0;
        while (i < hexlen) {
            result[j] = hexToByte(inHex.substring(i, i + 2));
            j++;
            i += 2;
        }
        return result;
    }

    public static String token(String serviceSn, String randomSn, String requestMethod) {
        String token = "";
        byte[] result = hexToByteArray(serviceSn);
        byte[] salt = hexToByteArray(randomSn);
        byte[] requestMethodByte = new byte[]{0};

        try {
            // The digest input is the service bytes, then the random bytes, then the method name;
            // changing that order changes the token.
            byte[] originData = ArrayUtils.addAll(ArrayUtils.addAll(result, salt), requestMethod.getBytes("UTF-8"));
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(originData);
            byte[] sha256 = messageDigest.digest();

            // token = hex of the first 16 bytes of the digest
            String front16 = byte2Hex(Arrays.copyOfRange(sha256, 0, 16));

            token = front16;

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // On failure the exception is only printed, and the empty initial token is returned.
            e.printStackTrace();
        }

        return token;
    }
}
