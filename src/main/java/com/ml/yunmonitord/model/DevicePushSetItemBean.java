/*
 * One row of the push settings list: an event name and an on/off flag with plain accessors.
 */
package com.ml.yunmonitord.model;

/**
 * One alarm event on the push settings screen and whether its push is on.
 */
public class DevicePushSetItemBean {

    private String pushItemName;
    /**
     * False for a new item, so a row reads as off until setPushItemIsOpen(true) is called.
     */
    private boolean pushItemIsOpen;

    public String getPushItemName() {
        return pushItemName;
    }

    public boolean isPushItemIsOpen() {
        return pushItemIsOpen;
    }

    public void setPushItemIsOpen(boolean pushItemIsOpen) {
        this.pushItemIsOpen = pushItemIsOpen;
    }

    public void setPushItemName(String pushItemName) {
        this.pushItemName = pushItemName;
    }
}
