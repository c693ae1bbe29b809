/*
 * Stand-in for the closed Aliyun IoT API client's request: protocol, host, API path and version,
 * auth type and parameters, as built by IoTRequestBuilder.
 */
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Collections;
import java.util.Map;

public class IoTRequest {

    private final Scheme scheme;
    private final String host;
    private final String path;
    private final String apiVersion;
    private final String authType;
    private final Map<String, Object> params;

    IoTRequest(Scheme scheme, String host, String path, String apiVersion, String authType, Map<String, Object> params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.apiVersion = apiVersion;
        this.authType = authType;
        this.params = Collections.unmodifiableMap(params);
    }

    public Scheme getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public String getAuthType() {
        return authType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
