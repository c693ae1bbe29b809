/*
 * Stand-in for the closed Aliyun IoT login SDK's login callback.
 */
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String msg);
}
