/*
 * Stand-in for the LinkVisual media SDK's intercom error (closed vendor SDK, not served).
 */
package com.aliyun.iotx.linkvisual.media.audio;

public class LiveIntercomException extends Exception {

    public LiveIntercomException(String message) {
        super(message);
    }
}
