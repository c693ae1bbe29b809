/*
 * Carries one audio packet from a directly connected device: a type code, the raw bytes and a byte
 * count. The array is stored as passed, and byteSize is not checked against its length.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备回传的一包音频
 */
public class PlaybackAudioBean {

    private int audioType;
    private byte[] audioContent;
    private int byteSize;

    public PlaybackAudioBean(int audioType, byte[] audioContent, int byteSize) {
        this.audioType = audioType;
        this.audioContent = audioContent;
        this.byteSize = byteSize;
    }

    public int getAudioType() {
        return audioType;
    }

    public byte[] getAudioContent() {
        return audioContent;
    }

    public int getByteSize() {
        return byteSize;
    }
}
