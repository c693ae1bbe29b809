/*
 * Builds the body of a live-play request for one channel of a directly connected device.
 */
package com.ml.yunmonitord.model;

import com.google.gson.Gson;

import java.util.Collections;

/**
 * 直连设备实时播放的参数
 */
public class I8hClientParam {

    private int Channel;
    /**
     * 码流：0 主码流，256 子码流
     */
    private int StreamType;

    public I8hClientParam(int Channel, int StreamType) {
        this.Channel = Channel;
        this.StreamType = StreamType;
    }

    /**
     * 播放请求的 JSON 文本，如 [{"Channel":13,"StreamType":0}]
     */
    public String toJson() {
        // Gson names the keys after the fields, which is why they start with capitals. The
        // singleton list wraps the object so the output is a one-element JSON array, not a bare
        // object.
        return new Gson().toJson(Collections.singletonList(this));
    }
}
