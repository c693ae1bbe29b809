/*
 * Stand-in for the closed Aliyun device-center SDK's device description (to provision, or found).
 */
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String token;
    public String protocolVersion;
    public String linkType;
    public String id;
    public RegionInfo regionInfo;

    /** the simulated devices carry no extra details (such as "apSsid") */
    public Object getExtraDeviceInfo(String key) {
        return null;
    }
}
