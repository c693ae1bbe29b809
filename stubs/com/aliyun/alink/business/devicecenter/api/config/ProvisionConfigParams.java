/*
 * Stand-in for the closed Aliyun device-center SDK's provisioning settings.
 */
package com.aliyun.alink.business.devicecenter.api.config;

import java.util.List;

public class ProvisionConfigParams {
    /** name prefixes of the device hotspots to provision through */
    public List<String> deviceApPrefixList;
    public boolean ignoreSoftAPRecoverWiFi;
}
