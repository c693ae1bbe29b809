/*
 * Follows requests from Model.requestAliyun down to the IoT API client and back. Every test starts
 * from a reset cloud and a fresh SDK sign-in. One shared receiver records arg1, arg2 and the
 * success_msg or error_msg entry of each delivery into results. It also asserts that it runs on
 * the main looper, so a delivery from a worker thread fails the test. awaitOne waits for the first
 * delivery and keeps draining to prove no second one follows.
 */
package com.ml.yunmonitord.http.aliyunrequest;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sim.SimAccounts;
import sim.SimCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's cloud request path (Model.requestAliyun -> YunRequest -> YunRequestUtils ->
 * AliyunHttpResult -> IoT API client) against the cloud stand-in: the result reaches the
 * HttpResultCallBack on the main thread, once.
 */
@RunWith(RobolectricTestRunner.class)
public class YunRequestTest {

    /** what each delivery held: arg1, arg2 and the result bundle entry */
    private final List<Object[]> results = new ArrayList<>();
    /**
     * A single field instance, because cancelHttp is handed this callback and pending entries are
     * compared against it by identity.
     */
    private final HttpResultCallBack receiver = new HttpResultCallBack() {
        @Override
        public void CallBack(Message msg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
            // arg1 0 picks success_msg, anything else picks error_msg, so result[2] is the reply
            // model either way.
            results.add(new Object[]{msg.arg1, msg.arg2, msg.arg1 == 0 ? bundle.get("success_msg") : bundle.get("error_msg")});
        }
    };

    @Before
    public void signIn() {
        // The reset happens before signing in, so the binding counts and owners the tests expect
        // do not depend on test order.
        SimCloud.reset();
        signIn("alice@example.com");
    }

    @Test
    public void deviceListComesBackToTheReceiver() {
        send(65542, "/uc/listBindingByAccount", "isSubDevice", false, "pageNo", 1, "pageSize", 10);

        Object[] result = awaitOne();
        assertEquals(0, result[0]);
        AliyunIoTResponse response = (AliyunIoTResponse) result[2];
        assertEquals(SimCloud.CODE_OK, response.getCode());
        DeviceInfoHasPageResultBean page = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
        // Two bindings for the signed-in account: the first is SIMIPC0001 and owned (1), the
        // second has device type 0.
        assertEquals(2, page.total);
        assertEquals("SIMIPC0001", page.data.get(0).getDeviceName());
        assertEquals(1, page.data.get(0).getOwned());
        assertEquals(0, page.data.get(1).getDeviceType());
    }

    @Test
    public void cloudRefusalComesBackAsErrorWithItsCode() {
        // alice owns the camera; bob tries to bind it too
        signIn("bob@example.com");
        send(65544, "/awss/time/window/user/bind", "productKey", "a1pyfAoOlaY", "deviceName", "SIMIPC0001");

        Object[] result = awaitOne();
        // The refusal arrives as arg1 1, with the cloud's code kept in the AliyunIoTResponse.
        assertEquals(1, result[0]);
        assertEquals(SimCloud.CODE_BOUND_BY_OTHER, ((AliyunIoTResponse) result[2]).getCode());
    }

    @Test
    public void cancelledRequestNeverReachesTheReceiver() {
        // the cloud stand-in answers only once it is free, so the cancel comes before the reply
        synchronized (SimCloud.getInstance()) {
            send(65542, "/uc/listBindingByAccount", "pageNo", 1, "pageSize", 10);
            YunRequestUtils.getIntance().cancelHttp(receiver);
        }

        // Once the lock is released the cloud may answer; 300 ms of draining gives any delivery
        // the chance to show up.
        drainFor(300);
        assertTrue(results.isEmpty());
        // httpMap's keys are the pending AliyunHttpResult entries. None may still point at the
        // receiver, so the cancel dropped the bookkeeping as well as the delivery.
        for (AliyunHttpResult pending : YunRequestUtils.getIntance().httpMap.keySet()) {
            assertTrue(pending.callBack != receiver);
        }
    }

    private void signIn(String account) {
        final boolean[] ok = new boolean[1];
        // The auth code comes straight from SimAccounts for the account; one idle is expected to
        // run the SDK's callback.
        LoginBusiness.authCodeLogin(SimAccounts.issueAuthCode(account), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                ok[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok[0]);
    }

    private void send(int what, String path, Object... params) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        // params must come as name, value pairs: index i is cast to String as the key and i + 1 is
        // its value.
        for (int i = 0; i < params.length; i += 2) request.getParams().put((String) params[i], params[i + 1]);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), receiver);
    }

    private Object[] awaitOne() {
        // Waits up to five seconds in 20 ms drains for the first result. It then drains 200 ms
        // more, so a duplicate delivery makes the size check fail.
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) drainFor(20);
        drainFor(200);
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static void drainFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // do-while, so at least one idle happens even when ms is 0. An interrupt re-sets the
        // thread's flag instead of failing the test.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
