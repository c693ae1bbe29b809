/*
 * Stores the data for a directly connected device: address, credentials, names, types, channel and
 * alarm counts, login state and the current user's permissions. DVRType holds the model the device
 * reports, and deviceType is the app's own category. typeToDVRType derives deviceType from
 * DVRType, so it must be called after DVRType is set; otherwise it reads 0 and gives NVR. This is
 * a plain bean with no Parcel support, and every list and object field may be null until set.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * 通过 IP 直连的设备（I8H）。登录信息存在本地表 i8h_device_info，也可从服务器取回；
 * 登录后 operator 为 SDK 的登录句柄，isLogin 为 1
 */
public class I8HDeviceInfo {

    /**
     * 设备所属的 APP 用户
     */
    private String userId;
    private String serialNo;
    private String ip;
    private int port;
    private String userName;
    private String passWord;
    private String deviceName;
    /**
     * APP 中的设备类型，见 I8HDeviceType
     */
    private int deviceType;
    /**
     * 设备自报的型号：1 DVR，2/5 NVR，3 IPCAM，4 DEC，8 HVR
     */
    private int DVRType;
    /**
     * Counts as reported by the device. Nothing here checks them against channelList or the
     * permission list.
     */
    private int chanNum;
    private int alarmInNum;
    private int alarmOutNum;
    private int isLogin;
    /**
     * Held as a long so the SDK handle is stored without narrowing.
     */
    private long operator;
    /**
     * 当前用户可以看的通道号
     */
    private List<Integer> channelList;
    private PermissionBean permissionBean;

    /**
     * 由设备型号 DVRType 得出 APP 中的类型：IPCAM 为 IPC，其余录像机类为 NVR
     */
    public void typeToDVRType() {
        // For example, DVRType 3 gives IPC (0), while 1, 2, 4, 5, 8 and any unknown value give NVR
        // (1). The previous deviceType is overwritten in every case.
        deviceType = DVRType == 3 ? I8HDeviceType.IPC : I8HDeviceType.NVR;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDVRType() {
        return DVRType;
    }

    public void setDVRType(int DVRType) {
        this.DVRType = DVRType;
    }

    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    public int getAlarmInNum() {
        return alarmInNum;
    }

    public void setAlarmInNum(int alarmInNum) {
        this.alarmInNum = alarmInNum;
    }

    public int getAlarmOutNum() {
        return alarmOutNum;
    }

    public void setAlarmOutNum(int alarmOutNum) {
        this.alarmOutNum = alarmOutNum;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public List<Integer> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public PermissionBean getPermissionBean() {
        return permissionBean;
    }

    public void setPermissionBean(PermissionBean permissionBean) {
        this.permissionBean = permissionBean;
    }

    /**
     * APP 中的直连设备类型
     */
    public static class I8HDeviceType {
        /**
         * Plain int constants rather than an enum, so deviceType can hold any int, including
         * values other than these two.
         */
        public static final int IPC = 0;
        public static final int NVR = 1;
    }

    /**
     * 登录用户的权限
     */
    public static class PermissionBean {

        /**
         * 每个通道是否允许回放，下标为通道序号
         */
        private List<Boolean> playbackPermission;

        /**
         * Indexes must stay below the list's size. The list is also null if permissions were never
         * set.
         */
        public List<Boolean> getPlaybackPermission() {
            return playbackPermission;
        }

        public void setPlaybackPermission(List<Boolean> playbackPermission) {
            this.playbackPermission = playbackPermission;
        }
    }
}
