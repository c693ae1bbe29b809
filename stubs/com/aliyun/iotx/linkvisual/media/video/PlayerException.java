/*
 * Stand-in for the LinkVisual media SDK's player error (closed vendor SDK, not served).
 * Sub-codes used by the stand-in players: 1000 device unknown, 1005 device offline,
 * 1101 no such cloud record.
 */
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {

    private final int subCode;

    public PlayerException(int subCode, String message) {
        super(message);
        this.subCode = subCode;
    }

    public int getSubCode() {
        return subCode;
    }
}
