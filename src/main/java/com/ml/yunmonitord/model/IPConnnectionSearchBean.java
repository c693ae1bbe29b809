/*
 * Describes one device found by a LAN search, read from the search reply. Only Username and
 * Password can be changed afterwards, so login details can be filled in on the same object. A
 * device may report several network addresses and several ports, which are kept as lists.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * 局域网搜索到的直连设备
 */
public class IPConnnectionSearchBean {

    private String SerialNo;
    private String DevType;
    private String Username;
    private String Password;
    private List<NetInfosBean> NetInfos;
    private List<Integer> Ports;

    public String getSerialNo() {
        return SerialNo;
    }

    public String getDevType() {
        return DevType;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public List<NetInfosBean> getNetInfos() {
        return NetInfos;
    }

    public List<Integer> getPorts() {
        return Ports;
    }

    public static class NetInfosBean {

        private String LocalIP;

        public String getLocalIP() {
            return LocalIP;
        }
    }
}
