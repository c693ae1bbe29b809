/*
 * Stand-in for the closed Aliyun device-center SDK's settings store.
 */
package com.aliyun.alink.business.devicecenter.api.config;

public class ProvisionConfigCenter {

    private static final ProvisionConfigCenter INSTANCE = new ProvisionConfigCenter();

    private ProvisionConfigParams params = new ProvisionConfigParams();

    public static ProvisionConfigCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void setProvisionConfiguration(ProvisionConfigParams params) {
        this.params = params;
    }

    public synchronized ProvisionConfigParams getProvisionConfiguration() {
        return params;
    }
}
