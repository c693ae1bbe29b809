/*
 * Stand-in for the closed Aliyun device-center SDK's token listener.
 */
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String msg);
}
