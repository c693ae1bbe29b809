/*
 * A read-only holder with no setters. A service that the reply leaves out reads as 0 rather than
 * 1.
 */
package com.ml.yunmonitord.model;

/**
 * Device config ability reply as the device sends it: 1 for each maintenance service it answers.
 */
public class AliyunDeviceAbilityBean {

    private int RestoreDefault;
    private int Reboot;
    private int UpgradeFirmware;

    public int getRestoreDefault() {
        return RestoreDefault;
    }

    public int getReboot() {
        return Reboot;
    }

    public int getUpgradeFirmware() {
        return UpgradeFirmware;
    }
}
