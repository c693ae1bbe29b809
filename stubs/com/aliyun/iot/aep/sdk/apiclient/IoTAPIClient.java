/*
 * Stand-in for the closed Aliyun IoT API client: sends each request to the in-process cloud
 * platform stand-in (sim.SimCloud) for the account signed in through LoginBusiness, and answers
 * on a worker thread, like the real client. A reply with code 401 (no session) also tells the
 * credential manager's IoTTokenInvalidListener.
 */
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sim.SimCloud;

public class IoTAPIClient {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "IoTAPIClient");
            t.setDaemon(true);
            return t;
        }
    });

    IoTAPIClient() {
    }

    public void send(final IoTRequest request, final IoTCallback callback) {
        final String account = LoginBusiness.getAccount();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final SimCloud.Reply reply;
                try {
                    // Only the path and params reach SimCloud; scheme, host, API version and auth
                    // type are ignored, where the real client uses them to make the HTTP call.
                    reply = SimCloud.getInstance().handle(request.getPath(), request.getParams(), account);
                } catch (Exception e) {
                    callback.onFailure(request, e);
                    return;
                }
                if (reply.code == SimCloud.CODE_NO_SESSION) {
                    IoTCredentialManageImpl.getInstance(null).onTokenInvalid();
                }
                callback.onResponse(request, new IoTResponse() {
                    @Override
                    public int getCode() {
                        return reply.code;
                    }

                    @Override
                    public String getMessage() {
                        return reply.message;
                    }

                    @Override
                    public String getLocalizedMsg() {
                        return reply.message;
                    }

                    @Override
                    public Object getData() {
                        return reply.data;
                    }
                });
            }
        });
    }
}
