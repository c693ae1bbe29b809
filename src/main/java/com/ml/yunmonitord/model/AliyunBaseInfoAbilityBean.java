/*
 * A read-only holder with no setters. A page that the reply leaves out reads as 0 rather than 1.
 */
package com.ml.yunmonitord.model;

/**
 * Base info ability reply as the device sends it: 1 for each information page it can fill.
 */
public class AliyunBaseInfoAbilityBean {

    private int DevInfo;
    private int DiskManage;

    public int getDevInfo() {
        return DevInfo;
    }

    public int getDiskManage() {
        return DiskManage;
    }
}
