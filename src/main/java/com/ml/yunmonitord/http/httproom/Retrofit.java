/*
 * Builds and caches Retrofit service proxies for HttpPostService, each bound to its own base URL.
 * Every getter lazily calls its matching requset method on first use and reuses the cached proxy
 * afterwards. All proxies except the push one share the client from creatBuilder, whose
 * interceptor stamps device and app headers onto every request. The push proxy uses a lighter
 * client that forwards requests unchanged.
 */
package com.ml.yunmonitord.http.httproom;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit {

    /**
     * Lazily created by getInstence; the constructor is public, so other instances can still exist
     * alongside it.
     */
    public static Retrofit INSTENCE = null;
    /**
     * Per-instance caches that stay null until the matching getter or requset method first runs.
     */
    private HttpPostService INSTENCESERVICE_4G = null, INSTENCESERVICE_BURN = null, INSTENCESERVICE_CLOUD = null, INSTENCESERVICE_OAUTH = null;
    final String TAG = "Retrofit";
    /**
     * These two caches are static, so every Retrofit instance shares them.
     */
    public static HttpPostService INSTENCESERVICE=null,INSTENCESERVICE_PUSH=null;

    /**
     * Computed once when the class loads, so the application instance and its resources must
     * already be available at that point.
     */
    public final static String HTTP_Burn_URL = AApplication.getInstance().getResources().getString(R.string.https) + StringConstantResource.HTTP_BURN_URL + ":" + StringConstantResource.BURN_PROT;
    public final static String HTTP_4G_URL = AApplication.getInstance().getResources().getString(R.string.http) + StringConstantResource.HTTP_4G_HOST;
    public static final String HTTP_Cloud_URL = AApplication.getInstance().getResources().getString(R.string.https) + AApplication.getInstance().getResources().getString(R.string.cloud_url) + ":" + StringConstantResource.ClOUD_PROT;

    public Retrofit() {
    }

    public static Retrofit getInstence() {
        if (INSTENCE == null) {
            INSTENCE = new Retrofit();
        }
        return INSTENCE;
    }

    /**
     * Each call returns a fresh builder, so every service gets its own OkHttpClient.
     */
    public OkHttpClient.Builder creatBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are 30 s each, and OkHttp retries a request once a connection attempt fails.
        builder.connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        try {
            // If the lookup throws, pInfo keeps whatever value it had, which starts as null, and
            // the pack-name and version headers are then sent as empty strings.
            pInfo = AApplication.getInstance().getPackageManager().getPackageInfo(StringConstantResource.LOCAL_FILE_ADDRESS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request originalRequest = chain.request();
                // The interceptor reads pInfo at request time, not at build time, so a later
                // creatBuilder call that fills pInfo also affects clients that were built earlier.
                Log.e(TAG, "request " + originalRequest.url().host());
                // header() replaces any existing value of the same name. For example, a device
                // model "ABC" on API level 30 gives client-name "ABC&30". "Connection: close"
                // tells the server to drop the connection after each response, so connections are
                // not reused.
                okhttp3.Request.Builder builder = originalRequest.newBuilder()
                        .header("client-type", "Android")
                        .header("client-name", Build.MODEL + "&" + Build.VERSION.SDK_INT)
                        .header("pack-name", pInfo == null ? "" : pInfo.packageName)
                        .header("version", pInfo == null ? "" : pInfo.versionName)
                        .header("app-vendor", AApplication.getInstance().getResources().getString(R.string.app_vendor))
                        .header("Connection", "close")
                        .method(originalRequest.method(), originalRequest.body());
                okhttp3.Request request = builder.build();
                return chain.proceed(request);
            }
        });
        return builder;
    }

    /**
     * Sets only a 15 s connect timeout, and its interceptor rebuilds the request without any
     * change, so push requests carry none of the headers that creatBuilder adds.
     */
    public OkHttpClient.Builder creatBuilderPush() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request originalRequest = chain.request();
                okhttp3.Request.Builder builder = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body());
                okhttp3.Request request = builder.build();
                return chain.proceed(request);
            }
        });
        return builder;
    }

    private PackageInfo pInfo = null;

    public HttpPostService getSrevice() {
        if (INSTENCESERVICE == null) {
            requsetHttp();
        }
        return INSTENCESERVICE;
    }

    public HttpPostService getSrevice4G() {
        if (INSTENCESERVICE_4G == null) {
            requsetHttp4G();
        }
        return INSTENCESERVICE_4G;
    }

    public HttpPostService getSreviceBurn() {
        if (INSTENCESERVICE_BURN == null) {
            requsetHttpBurn();
        }
        return INSTENCESERVICE_BURN;
    }

    public HttpPostService getSreviceCloud() {
        if (INSTENCESERVICE_CLOUD == null) {
            requsetHttpCloud();
        }
        return INSTENCESERVICE_CLOUD;
    }

    public HttpPostService getSreviceOauth() {
        if (INSTENCESERVICE_OAUTH == null) {
            requsetHttpOauth();
        }
        return INSTENCESERVICE_OAUTH;
    }

    public HttpPostService getSrevicePush() {
        if (INSTENCESERVICE_PUSH == null) {
            INSTENCESERVICE_PUSH = requsetHttpPush();
        }
        return INSTENCESERVICE_PUSH;
    }

    /**
     * The base URL is read when the proxy is built, so calling this again replaces the cached
     * proxy with one that uses the current value.
     */
    public void requsetHttp() {
        INSTENCESERVICE = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl(StringConstantResource.getHttpBaseUrl1())
                .build().create(HttpPostService.class);
    }

    /**
     * Uses the fixed HTTP_4G_URL, which is computed when the class loads.
     */
    public void requsetHttp4G() {
        INSTENCESERVICE_4G = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl(HTTP_4G_URL)
                .build().create(HttpPostService.class);
    }

    public void requsetHttpBurn() {
        INSTENCESERVICE_BURN = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl(HTTP_Burn_URL)
                .build().create(HttpPostService.class);
    }

    public void requsetHttpCloud() {
        INSTENCESERVICE_CLOUD = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl(HTTP_Cloud_URL)
                .build().create(HttpPostService.class);
    }

    /**
     * Uses getHttpBaseUrl, not the getHttpBaseUrl1 that requsetHttp and requsetHttpPush use.
     */
    public void requsetHttpOauth() {
        INSTENCESERVICE_OAUTH = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilder().build())
                .baseUrl(StringConstantResource.getHttpBaseUrl())
                .build().create(HttpPostService.class);
    }

    /**
     * Unlike the other requset methods, this one caches nothing itself and returns a new proxy on
     * every call; getSrevicePush stores the result.
     */
    public HttpPostService requsetHttpPush() {
        return new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(creatBuilderPush().build())
                .baseUrl(StringConstantResource.getHttpBaseUrl1())
                .build().create(HttpPostService.class);
    }
}
