/*
 * Carries a device's or channel's push settings, keyed by alarm event name. setPown stores the
 * given map and getPown returns that same object, so edits through either change this bean.
 */
package com.ml.yunmonitord.model;

import java.util.Map;

/**
 * Push settings of a device or channel: its iotId and name, and a setting per alarm event name.
 */
public class DevicePushSetBean {

    private String channelIotid;
    private String channelName;
    /**
     * Null until setPown is called. Map keys are unique, so each event name has at most one
     * PushSetBean.
     */
    private Map<String, PushSetBean> Pown;

    public String getChannelName() {
        return channelName;
    }

    public Map<String, PushSetBean> getPown() {
        return Pown;
    }

    public String getChannelIotid() {
        return channelIotid;
    }

    public void setChannelIotid(String channelIotid) {
        this.channelIotid = channelIotid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPown(Map<String, PushSetBean> Pown) {
        this.Pown = Pown;
    }
}
