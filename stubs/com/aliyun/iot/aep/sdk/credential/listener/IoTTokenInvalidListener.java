/*
 * Stand-in for the closed Aliyun IoT credential SDK's listener for an invalidated session.
 */
package com.aliyun.iot.aep.sdk.credential.listener;

public interface IoTTokenInvalidListener {
    void onIoTTokenInvalid();
}
