/*
 * Stand-in for the jzwave sound-wave Wi-Fi configuration player (closed vendor SDK, not served).
 * No sound is made: the player keeps the payload it was asked to play
 * ("s:<ssid><|>p:<password><|>r:<region>") until stop(), and the simulated camera waiting for Wi-Fi
 * (the first online cloud device no account has bound) hears it: it joins the network and reports
 * to the cloud stand-in the pairing token it derives from the password, the first 16 bytes of
 * SHA-256 over 0x123456789abc, 0xccbbaa and the password, in upper-case hex.
 */
package com.libra.jzwave;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sim.SimCloud;
import sim.SimDevices;

public class JzwavePlayer {

    private String payload;

    public void play(String payload) {
        this.payload = payload;
        String password = "";
        for (String part : payload.split("<\\|>")) {
            if (part.startsWith("p:")) password = part.substring(2);
        }
        for (SimDevices.Device d : SimDevices.all()) {
            if (d.iotId != null && d.parentIotId == null && d.online && !SimCloud.getInstance().isBound(d)) {
                SimCloud.getInstance().reportDeviceToken(d, token(password));
                return;
            }
        }
    }

    public void stop() {
        payload = null;
    }

    private static String token(String password) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x9a, (byte) 0xbc, (byte) 0xcc, (byte) 0xbb, (byte) 0xaa});
            sha256.update(password.getBytes(StandardCharsets.UTF_8));
            byte[] front16 = new byte[16];
            System.arraycopy(sha256.digest(), 0, front16, 0, 16);
            return String.format("%032X", new BigInteger(1, front16));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
