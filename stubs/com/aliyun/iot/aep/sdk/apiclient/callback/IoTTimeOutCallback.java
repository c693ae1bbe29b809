/*
 * Stand-in for the closed Aliyun IoT API client's timeout wrapper: passes on the first outcome;
 * when no reply came within the timeout it fails the request through onFailure with a
 * SocketTimeoutException, and a later reply is dropped.
 */
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoTTimeOutCallback implements IoTCallback {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "IoTTimeOutCallback");
            t.setDaemon(true);
            return t;
        }
    });

    private final IoTCallback callback;
    private final AtomicBoolean done = new AtomicBoolean();
    private final ScheduledFuture<?> timeout;

    public IoTTimeOutCallback(IoTCallback callback, final long timeoutMs) {
        this.callback = callback;
        timeout = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    IoTTimeOutCallback.this.callback.onFailure(null, new SocketTimeoutException("no reply within " + timeoutMs + " ms"));
                }
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onFailure(IoTRequest request, Exception e) {
        if (done.compareAndSet(false, true)) {
            timeout.cancel(false);
            callback.onFailure(request, e);
        }
    }

    @Override
    public void onResponse(IoTRequest request, IoTResponse response) {
        if (done.compareAndSet(false, true)) {
            timeout.cancel(false);
            callback.onResponse(request, response);
        }
    }
}
