/*
 * Stand-in for the closed Aliyun device-center SDK's provisioning status.
 */
package com.aliyun.alink.business.devicecenter.api.add;

public enum ProvisionStatus {
    SAP_NEED_USER_TO_CONNECT_DEVICE_AP
}
