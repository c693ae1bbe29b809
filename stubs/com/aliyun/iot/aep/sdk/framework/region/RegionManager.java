/*
 * Stand-in for the closed Aliyun IoT framework's region store: the short region id of the
 * country last chosen through IoTSmart.setCountry.
 */
package com.aliyun.iot.aep.sdk.framework.region;

import com.aliyun.iot.aep.sdk.IoTSmart;

public class RegionManager {

    public static String getStoredShortRegionId() {
        return IoTSmart.getShortRegionId();
    }
}
