/*
 * Describes one channel of a directly connected device, with a selection flag and a display name
 * built from the channel number.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备的一个通道
 */
public class I8HChannelInfoBean {

    private String serialNo;
    private int channelNo;
    private boolean channelSelect;

    /**
     * 通道名按编号补足两位，如 1 为 CH01，12 为 CH12
     */
    public String getChannelName() {
        // Only 0 to 9 get the leading zero, so 0 gives CH00 and 100 gives CH100.
        return "CH" + (channelNo > 9 ? "" : "0") + channelNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public boolean isChannelSelect() {
        return channelSelect;
    }

    public void setChannelSelect(boolean channelSelect) {
        this.channelSelect = channelSelect;
    }
}
