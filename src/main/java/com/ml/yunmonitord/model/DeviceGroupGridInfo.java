/*
 * Plain, non-parcelable holder for one row of the group editing screens. It has the same six
 * fields as DeviceGroupInfo.BodyBean.DeviceListBean plus a check flag, each with a getter and
 * setter, so values are copied across field by field.
 */
package com.ml.yunmonitord.model;

/**
 * One device or channel on the group editing screens, with its checked flag.
 */
public class DeviceGroupGridInfo {

    private String mainId;
    private String subId;
    private String deviceName;
    private int channel;
    private int deviceChannel;
    private int owned;
    /**
     * Starts false on every new instance; only setCheck changes it, and nothing in this class ties
     * it to the other fields.
     */
    private boolean check;

    public int getChannel() {
        return channel;
    }

    public int getDeviceChannel() {
        return deviceChannel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMainId() {
        return mainId;
    }

    public int getOwned() {
        return owned;
    }

    public String getSubId() {
        return subId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
