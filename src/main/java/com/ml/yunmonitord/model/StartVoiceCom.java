/*
 * Bundles the inputs of a talk request with a result slot. The inputs are fixed at construction
 * and have no setters. result stays 0 until setResult is called.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备对讲请求：result 为打开后的对讲句柄
 */
public class StartVoiceCom {

    private long userHandle;
    private int channel;
    private int type;
    private Object callBack;
    private long result;

    /**
     * @param callBack 接收对讲数据的回调对象（StreamData）
     */
    public StartVoiceCom(long userHandle, int channel, int type, Object callBack) {
        this.userHandle = userHandle;
        this.channel = channel;
        this.type = type;
        this.callBack = callBack;
    }

    public long getUserHandle() {
        return userHandle;
    }

    public int getChannel() {
        return channel;
    }

    public int getType() {
        return type;
    }

    public Object getCallBack() {
        return callBack;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}
