/*
 * Identifies a shared channel by number and iotId. Its device name can be set but has no getter
 * here.
 */
package com.ml.yunmonitord.model;

/**
 * 分享给他人的一个通道
 */
public class ShareChBean {

    private int ch;
    private String iotId;
    private String deviceName;

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
