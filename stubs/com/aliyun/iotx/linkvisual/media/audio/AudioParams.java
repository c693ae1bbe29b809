/*
 * Stand-in for the LinkVisual media SDK's intercom audio format (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {

    /** mono, 8 kHz, G.711 A-law */
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams();

    private AudioParams() {
    }
}
