/*
 * Stand-in for the closed Aliyun IoT login SDK's logout callback.
 */
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
