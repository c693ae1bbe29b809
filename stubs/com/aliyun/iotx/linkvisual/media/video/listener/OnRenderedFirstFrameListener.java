/*
 * Stand-in for a LinkVisual media SDK player listener (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame();
}
