/*
 * Holds the rule and result display switches for one deviceID; both switches are false in a new
 * bean and are set independently.
 */
package com.ml.yunmonitord.model;

/**
 * 每台设备的智能规则/结果框显示开关
 */
public class SmartBean {

    private String deviceID;
    private boolean rule;
    private boolean result;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public boolean isRule() {
        return rule;
    }

    public void setRule(boolean rule) {
        this.rule = rule;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
