/*
 * Stand-in for the closed Aliyun device-center SDK's region of a device being provisioned.
 */
package com.aliyun.alink.business.devicecenter.api.add;

public class RegionInfo {
    public int shortRegionId;
}
