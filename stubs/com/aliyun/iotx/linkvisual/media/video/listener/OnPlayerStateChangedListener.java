/*
 * Stand-in for a LinkVisual media SDK player listener (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPlayerStateChangedListener {
    // 1 idle, 2 buffering, 3 ready (playing), 4 ended
    void onPlayerStateChange(int state);
}
