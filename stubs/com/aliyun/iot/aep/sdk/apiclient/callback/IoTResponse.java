/*
 * Stand-in for the closed Aliyun IoT API client's reply: code 200 is success; data is the reply's
 * "data" (org.json JSONObject or JSONArray, a String, a number, or null).
 */
package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTResponse {
    int getCode();

    String getMessage();

    String getLocalizedMsg();

    Object getData();
}
