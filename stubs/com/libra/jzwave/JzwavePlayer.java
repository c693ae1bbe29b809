/*
 * Stand-in for the jzwave sound-wave Wi-Fi configuration player (closed vendor SDK, not served).
 * The receiving camera can't hear a phone here, so no sound is made: the player keeps the payload
 * it was asked to play ("s:<ssid><|>p:<password><|>r:<region>") until stop().
 */
package com.libra.jzwave;

public class JzwavePlayer {

    private String payload;

    public void play(String payload) {
        this.payload = payload;
    }

    public void stop() {
        payload = null;
    }
}
