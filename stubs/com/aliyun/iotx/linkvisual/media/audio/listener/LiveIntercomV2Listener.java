/*
 * Stand-in for the LinkVisual media SDK's intercom listener (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.audio.listener;

import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

public interface LiveIntercomV2Listener {

    void onTalkReady();

    void onRecordStart();

    void onRecordEnd();

    void onError(LiveIntercomException e);

    void onRecordBufferReceived(byte[] buffer, int offset, int length);
}
