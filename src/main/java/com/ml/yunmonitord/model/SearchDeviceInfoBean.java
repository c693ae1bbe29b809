/*
 * Holds one device found by a local-network search: its identity, type, channel count, network
 * settings, ports and versions, plus an app-side selection flag. Fields are private with getters
 * and setters, except BusinessModel and isSelect, which are public and can be set directly.
 */
package com.ml.yunmonitord.model;

/**
 * 局域网搜索到的设备（搜索回调的 JSON，键名 PascalCase）。BusinessModel 为 1 的设备不在 APP 中显示
 */
public class SearchDeviceInfoBean {

    /**
     * Public, yet it also has a getter; with no setter, it changes only by direct assignment or
     * when filled from the search JSON.
     */
    public int BusinessModel;
    /**
     * 列表中是否选中，只在 APP 内使用
     */
    public boolean isSelect;
    private String SerialNo;
    private String DeviceName;
    private String ProductKey;
    /**
     * 设备型号：1 DVR，2/5 NVR，3 IPCAM，4 DEC，8 HVR
     */
    private int DevType;
    /**
     * The channel count as reported; it is not checked against DevType here.
     */
    private int ChanNum;
    private String LocalIP;
    private String Netmask;
    private String Gateway;
    /**
     * Httport and Rtsport are plain ints with no range check.
     */
    private int Httport;
    private int Rtsport;
    private String P2PVersion;
    private String FirmwareVersion;

    public int getBusinessModel() {
        return BusinessModel;
    }

    /**
     * The only method that changes isSelect; there is no matching getter, so readers use the
     * public field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String ProductKey) {
        this.ProductKey = ProductKey;
    }

    public int getDevType() {
        return DevType;
    }

    public void setDevType(int DevType) {
        this.DevType = DevType;
    }

    public int getChanNum() {
        return ChanNum;
    }

    public void setChanNum(int ChanNum) {
        this.ChanNum = ChanNum;
    }

    public String getLocalIP() {
        return LocalIP;
    }

    public void setLocalIP(String LocalIP) {
        this.LocalIP = LocalIP;
    }

    public String getNetmask() {
        return Netmask;
    }

    public void setNetmask(String Netmask) {
        this.Netmask = Netmask;
    }

    public String getGateway() {
        return Gateway;
    }

    public void setGateway(String Gateway) {
        this.Gateway = Gateway;
    }

    public int getHttport() {
        return Httport;
    }

    public void setHttport(int Httport) {
        this.Httport = Httport;
    }

    public int getRtsport() {
        return Rtsport;
    }

    public void setRtsport(int Rtsport) {
        this.Rtsport = Rtsport;
    }

    public String getP2PVersion() {
        return P2PVersion;
    }

    public void setP2PVersion(String P2PVersion) {
        this.P2PVersion = P2PVersion;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String FirmwareVersion) {
        this.FirmwareVersion = FirmwareVersion;
    }
}
