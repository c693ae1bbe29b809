/*
 * Stand-in for the LinkVisual media SDK's external render listener (closed vendor SDK, not served).
 * The app only ever clears it (sets null), so it has no callbacks here.
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnExternalRenderListener {
}
