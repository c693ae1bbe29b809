/*
 * Stand-in for the LinkVisual media SDK's decoder choice (closed vendor SDK, not served).
 * The stand-in players keep the strategy; they draw plain frames either way.
 */
package com.aliyun.iotx.linkvisual.media.video;

public interface HardwareDecoderable {

    enum DecoderStrategy {
        FORCE_SOFTWARE,
        HARDWARE_FIRST
    }

    void setDecoderStrategy(DecoderStrategy strategy);
}
