/*
 * Stand-in for the closed Aliyun IoT credential SDK: hands out the identity of the account signed
 * in through LoginBusiness, and tells its IoTTokenInvalidListener when the cloud stand-in refuses
 * a request for want of a session. Callbacks run on the main thread.
 */
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import sim.SimAccounts;

public class IoTCredentialManageImpl implements IoTCredentialManage {

    /** error code when nobody is signed in */
    public static final int ERROR_NOT_LOGIN = 401;

    private static IoTCredentialManageImpl instance;

    private IoTTokenInvalidListener tokenInvalidListener;

    public static synchronized IoTCredentialManageImpl getInstance(AApplication application) {
        if (instance == null) instance = new IoTCredentialManageImpl();
        return instance;
    }

    public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
        tokenInvalidListener = listener;
    }

    @Override
    public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
        final String account = LoginBusiness.getAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(ERROR_NOT_LOGIN));
                    return;
                }
                IoTCredentialData data = new IoTCredentialData();
                // Only identity is filled; the IoT token and its expiry, which the real credential
                // carries, stay unset here.
                data.identity = SimAccounts.identityOf(account);
                listener.onRefreshIoTCredentialSuccess(data);
            }
        });
    }

    /** the session is no longer valid: the listener is told */
    public void onTokenInvalid() {
        IoTTokenInvalidListener listener = tokenInvalidListener;
        if (listener != null) listener.onIoTTokenInvalid();
    }
}
