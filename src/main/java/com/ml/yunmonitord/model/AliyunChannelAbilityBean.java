/*
 * A read-only holder with no setters. A service that the reply leaves out reads as 0 rather than
 * 1.
 */
package com.ml.yunmonitord.model;

/**
 * Channel ability reply as the device sends it: 1 for each config service the channel answers.
 */
public class AliyunChannelAbilityBean {

    private int EncodeConfig;
    private int RecordConfig;

    public int getEncodeConfig() {
        return EncodeConfig;
    }

    public int getRecordConfig() {
        return RecordConfig;
    }
}
