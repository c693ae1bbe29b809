/*
 * Stand-in for the closed Aliyun IoT API client factory: hands out the one client.
 */
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {

    private static final IoTAPIClient CLIENT = new IoTAPIClient();

    public IoTAPIClient getClient() {
        return CLIENT;
    }
}
