/*
 * Stand-in for the closed Aliyun IoT credential SDK's credential manager type.
 */
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public interface IoTCredentialManage {
    void asyncRefreshIoTCredential(IoTCredentialListener listener);
}
