/*
 * Replacement for the zhy okhttputils helper (not served): a small layer over OkHttp 3 (served)
 * with the GET download the app uses. Callbacks come on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

/**
 * Static here; okhttputils reaches the client through getInstance().getOkHttpClient().
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
