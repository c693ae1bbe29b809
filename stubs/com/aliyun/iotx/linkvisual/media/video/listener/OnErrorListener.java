/*
 * Stand-in for a LinkVisual media SDK player listener (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.video.listener;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;

public interface OnErrorListener {
    void onError(PlayerException e);
}
