/*
 * Holds one request for a directly connected device together with its outcome. The caller fills
 * the handle, channel, text and time before handing the object on, and reads resultData back once
 * the work is done. The type parameter fixes the type of that result, so the same holder serves
 * different replies.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备的请求任务（交给 IPDirectConnectionController）：context 为发给设备的 JSON 文本，
 * 完成后 resultData 为解析后的结果
 */
public class I8HReplayRequsetBean<T> {

    private long userHandler;
    /**
     * Boxed, so getChannel returns null until setChannel has been called, even though the setter
     * takes a plain int.
     */
    private Integer channel;
    private String context;
    private int time;
    /**
     * 与请求一起带上的原始数据（如时间设置的 TimeSetBean）
     */
    private Object requstData;
    private T resultData;

    public long getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(long userHandler) {
        this.userHandler = userHandler;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Object getRequstData() {
        return requstData;
    }

    public void setRequstData(Object requstData) {
        this.requstData = requstData;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }
}
