/*
 * Stand-in for the closed Aliyun IoT API client's protocol enum.
 */
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme {
    HTTP, HTTPS
}
