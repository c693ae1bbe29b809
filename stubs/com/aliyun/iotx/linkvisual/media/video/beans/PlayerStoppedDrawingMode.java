/*
 * Stand-in for the LinkVisual media SDK's stopped-player drawing mode (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.video.beans;

public enum PlayerStoppedDrawingMode {
    ALWAYS_BLACK
}
