/*
 * Holds one bound device as it moves through the app. fastjson maps the iotId and nickName keys
 * onto deviceId and deviceNickName. Only getDeviceType derives a value, from nodeType; every other
 * accessor just reads or writes its own field. The property bean and the group marker start as
 * null and are filled later through their setters.
 */
package com.ml.yunmonitord.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device bound to the account, as the IoT platform lists it (iotId, product key, device name,
 * nick name, online status, owned or shared, node type), with what the app adds to it: its
 * properties, its cloud storage state and the group marker. A "GATEWAY" node is a recorder with
 * channels, device type 0; any other node is a single camera, device type 1.
 */
public class DeviceInfoBean {

    /**
     * The only nodeType value for which getDeviceType returns 0. The comparison is exact and
     * case-sensitive.
     */
    public static final String NODE_TYPE_GATEWAY = "GATEWAY";

    @JSONField(name = "iotId")
    public String deviceId;
    public String deviceName;
    @JSONField(name = "nickName")
    public String deviceNickName;
    public int devicecloud;
    /**
     * Public flag behind isCheck and setCheck. It is false for a new bean until setCheck(true) is
     * called.
     */
    public boolean isCheck;
    private String productKey;
    private String nodeType;
    // 1 online; other values offline
    private int status;
    // 1 own device, 0 shared with this account
    private int owned;
    private int devicepaytype;
    private String cloud;
    /**
     * Separate from deviceId. Nothing here copies deviceId into it, so it stays null until
     * setDeviceId4group is called.
     */
    private String deviceId4group;
    /**
     * Set only through setmDevicePropertyBean. It is null until then, so getmDevicePropertyBean
     * can return null for a device whose properties were never stored.
     */
    private DevicePropertyBean mDevicePropertyBean;

    public String getCloud() {
        return cloud;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceId4group() {
        return deviceId4group;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    /**
     * Computed on each call, not stored. For example, nodeType "GATEWAY" gives 0, while a null,
     * lower-case "gateway" or any other string gives 1. Calling equals on the constant first keeps
     * a null nodeType from throwing.
     */
    public int getDeviceType() {
        return NODE_TYPE_GATEWAY.equals(nodeType) ? 0 : 1;
    }

    public int getDevicecloud() {
        return devicecloud;
    }

    public int getDevicepaytype() {
        return devicepaytype;
    }

    public String getNodeType() {
        return nodeType;
    }

    /**
     * Because the int default is 0, a listing that leaves out owned reads the same as a shared
     * device.
     */
    public int getOwned() {
        return owned;
    }

    public String getProductKey() {
        return productKey;
    }

    /**
     * Test for == 1 rather than != 0, since every value other than 1 counts as offline.
     */
    public int getStatus() {
        return status;
    }

    public DevicePropertyBean getmDevicePropertyBean() {
        return mDevicePropertyBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    /**
     * Writes the same field that fastjson fills from iotId, so a bean built by hand and a parsed
     * bean keep the id in one place.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceId4group(String deviceId4group) {
        this.deviceId4group = deviceId4group;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public void setDevicecloud(int devicecloud) {
        this.devicecloud = devicecloud;
    }

    public void setDevicepaytype(int devicepaytype) {
        this.devicepaytype = devicepaytype;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setmDevicePropertyBean(DevicePropertyBean mDevicePropertyBean) {
        this.mDevicePropertyBean = mDevicePropertyBean;
    }
}
