/*
 * Stand-in for the closed Aliyun IoT credential SDK's credential: the identity of the signed-in
 * account.
 */
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
}
