/*
 * Builds an HTTP Digest authorization header value from a server challenge. The challenge is split
 * into exactly four comma-separated fields, from which realm, qop, nonce and opaque are kept. A
 * random client nonce, the user name, URI and a fixed nonce count are added, and creatResponse
 * hashes these with MD5 into the response field. The password is then dropped and the map is
 * written out as "Digest key=value, ...". A malformed challenge or any exception gives an empty
 * string.
 */
package com.ml.yunmonitord.http.httproom;

import android.text.TextUtils;

import com.ml.yunmonitord.download.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AuthenticateUtil {

    final static String TAG = "AuthenticateUtil";

    public static String creatAuthenticate(String authenticate, String name, String password, String uri) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(authenticate)) {
                // Every occurrence of "Digest" is removed, not only the leading scheme word.
                authenticate = authenticate.replace("Digest", "");
                String[] split = authenticate.split(",");

                // Exactly four fields are required. A challenge that also carries an algorithm
                // field splits into five parts and yields "".
                if (split.length != 4) return result;

                HashMap<String, String> hashMap = new HashMap<>();
                for (int i = 0; i < 4; i++) {

                    String temp = null, key = null;

                    // Values are stored exactly as they appear after the "key=" prefix, quotes
                    // included; the quotes are left out of the hash. Unrecognised parts are skipped,
                    // and a missing key hashes as "null".
                    if (split[i].contains("realm=")) {
                        temp = split[i].replace("realm=", "").trim();
                        key = "realm";
                    } else if (split[i].contains("qop=")) {
                        temp = split[i].replace("qop=", "").trim();
                        key = "qop";
                    } else if (split[i].contains("nonce=")) {
                        temp = split[i].replace("nonce=", "").trim();
                        key = "nonce";
                    } else if (split[i].contains("opaque=")) {
                        temp = split[i].replace("opaque=", "").trim();
                        key = "opaque";
                    } else {
                        continue;
                    }

                    hashMap.put(key, temp);
                }

                // The nonce count is always sent as "00000002", and each call gets a fresh
                // 32-character cnonce.
                hashMap.put("cnonce", randomString());
                hashMap.put("username", name);
                hashMap.put("password", password);
                hashMap.put("uri", uri);
                hashMap.put("nc", "00000002");
                hashMap.put("response", creatResponse(hashMap));
                // The password stays in the map only long enough for creatResponse to read it, so
                // it is never written into the header.
                hashMap.remove("password");

                StringBuilder builder = new StringBuilder();
                builder.append("Digest");
                builder.append(" ");

                int index = 0;
                // HashMap order decides the order of the fields. Challenge values keep their
                // original quotes, while username, uri, nc, cnonce and response are written
                // unquoted.
                for (Map.Entry<String, String> hh : hashMap.entrySet()) {
                    index++;
                    // The ", " separator goes after every entry except the last, which is detected
                    // by comparing the running index with the map size.
                    builder.append(hh.getKey() + "=" + hh.getValue() + (index < hashMap.size() ? ", " : ""));
                }
                result = builder.toString();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * HA1 = MD5(username:realm:password) and HA2 = MD5("GET:" + uri), so the method is always GET.
     * The response is MD5(HA1:nonce:nc:cnonce:qop:HA2), with quotes stripped from the realm, nonce
     * and qop values. All digests are lowercase hex.
     */
    private static String creatResponse(HashMap<String, String> hashMap) throws Exception {
        String HA1, HA2, response;
        StringBuilder builder = new StringBuilder();
        builder.append(hashMap.get("username"));
        builder.append(":");
        builder.append(String.valueOf(hashMap.get("realm")).replace("\"", ""));
        builder.append(":");
        builder.append(hashMap.get("password"));
        HA1 = MD5Util.getStringMD5Lower(builder.toString());
        builder.delete(0, builder.length());
        builder.append("GET");
        builder.append(":");
        builder.append(hashMap.get("uri"));
        HA2 = MD5Util.getStringMD5Lower(builder.toString());
        builder.delete(0, builder.length());
        builder.append(HA1);
        builder.append(":");
        builder.append(String.valueOf(hashMap.get("nonce")).replace("\"", ""));
        builder.append(":");
        builder.append(hashMap.get("nc"));
        builder.append(":");
        builder.append(hashMap.get("cnonce"));
        builder.append(":");
        builder.append(String.valueOf(hashMap.get("qop")).replace("\"", ""));
        builder.append(":");
        builder.append(HA2);
        response = MD5Util.getStringMD5Lower(builder.toString());
        return response;
    }


    /**
     * Picks 32 characters uniformly with java.util.Random from a 62-character alphabet of
     * lowercase and uppercase letters and digits.
     */
    public static String randomString() {
        String randomText = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            char temp = randomText.charAt(random.nextInt(randomText.length()));
            buffer.append(temp);
        }
        return buffer.toString();
    }
}
