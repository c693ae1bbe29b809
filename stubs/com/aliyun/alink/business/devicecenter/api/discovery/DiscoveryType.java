/*
 * Stand-in for the closed Aliyun device-center SDK's discovery kinds.
 */
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    LOCAL_ONLINE_DEVICE
}
