/*
 * Stand-in for the closed Aliyun IoT credential SDK's refresh error.
 */
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {
    public int errorCode;

    public IoTCredentialManageError(int errorCode) {
        this.errorCode = errorCode;
    }
}
