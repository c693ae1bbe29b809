/*
 * Drives http.Model under Robolectric against a simulated vendor backend and a simulated IoT
 * cloud. Each call fills a pooled ParcelablePoolObject, sends it in a Message through
 * Model.request or Model.requestAliyun, and waits on a Receiver. The Receiver copies the message
 * and the bundle it gets and is awaited by running the main looper. In these tests msg.arg1 is 0
 * for success and 1 for failure, and the reply sits under success_msg or error_msg, with
 * error_code added for vendor errors. The cases are a vendor account sign-in, a cloud request
 * before and after platform login, a cancelled request, and the push service.
 */
package com.ml.yunmonitord.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.httproom.Retrofit;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AuthCodeBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sim.SimCloud;
import sim.backend.VendorBackend;

/**
 * Requests through http.Model: a vendor backend request (sign-in) and an IoT platform request,
 * each answered in CallBack with its reply model or its error.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Started once for the whole class; every test below sends its requests to it.
     */
    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    /** keeps what CallBack got: Model clears the bundle after CallBack returns */
    static class Receiver implements HttpResultCallBack {
        Message msg;
        Bundle data;

        @Override
        public void CallBack(Message message) {
            // Message.obtain(Message) returns a copy of the message, which stays readable after
            // CallBack returns.
            msg = Message.obtain(message);
            data = new Bundle(((ParcelablePoolObject) message.obj).getData());
        }

        /**
         * Runs up to 500 rounds, each made of queued main-looper work followed by a 20 ms sleep.
         * The wait therefore gives up after about 10 s of sleeping and fails with "no CallBack".
         */
        Receiver await() throws InterruptedException {
            for (int i = 0; i < 500 && msg == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (msg == null) Thread.sleep(20);
            }
            assertNotNull("no CallBack", msg);
            return this;
        }
    }

    private static Receiver send(int what, String json) throws InterruptedException {
        // The pooled object carries the request JSON under httpRequest; arg1 is 1 and arg2 is 0 in
        // every request these tests send.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json);
        Receiver receiver = new Receiver();
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), receiver);
        return receiver.await();
    }

    private static Receiver listBindings() throws InterruptedException {
        AliyunIoTRequest request = new AliyunIoTRequest();
        // Asks for the account's bindings: the first page, up to 128 entries, without sub-devices.
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("isSubDevice", false);
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        // Cloud requests carry the request object under AliyunIoTRequest instead of JSON text, and
        // they go through requestAliyun.
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Receiver receiver = new Receiver();
        Model.peekInstance().requestAliyun(Message.obtain(null, 65542, 1, 0, poolObject), receiver);
        return receiver.await();
    }

    @Test
    public void vendorSignInAnswersAuthCodeOrError() throws Exception {
        String account = "13800000089";
        // The verification code the backend holds after the first request is sent with the
        // password in the second one. Both requests must answer with arg1 0.
        assertEquals(0, send(65539, "{\"account\":\"" + account + "\"}").msg.arg1);
        String code = VendorBackend.lastVerificationCode(account);
        assertEquals(0, send(65540, "{\"account\":\"" + account + "\",\"password\":\"secret1\",\"code\":\"" + code + "\"}").msg.arg1);

        // A wrong password keeps the request's what and answers with arg1 1, error_code 1002 and
        // an error message.
        Receiver wrong = send(65538, "{\"account\":\"" + account + "\",\"password\":\"nope\"}");
        assertEquals(65538, wrong.msg.what);
        assertEquals(1, wrong.msg.arg1);
        assertEquals(1002, wrong.data.getInt("error_code"));
        assertNotNull(wrong.data.getString("error_msg"));

        // The right password answers with an AuthCodeBean for the same account, carrying a token.
        Receiver ok = send(65538, "{\"account\":\"" + account + "\",\"password\":\"secret1\"}");
        assertEquals(0, ok.msg.arg1);
        AuthCodeBean authCode = ok.data.getParcelable("success_msg");
        assertEquals(account, authCode.getAccount());
        assertNotNull(authCode.getToken());

        // the same user signs in again with the stored token
        Receiver again = send(65548, "{\"userId\":\"" + authCode.getUserId() + "\",\"token\":\"" + authCode.getToken() + "\"}");
        // The second sign-in must name the same user ID as the first.
        assertEquals(authCode.getUserId(), ((AuthCodeBean) again.data.getParcelable("success_msg")).getUserId());
    }

    @Test
    public void cloudRequestAnswersResponseOrError() throws Exception {
        // After the logout the cloud request is refused: arg1 is 1, and error_msg holds an
        // AliyunIoTResponse whose code is not CODE_OK.
        LoginBusiness.logout(null);
        Receiver refused = listBindings();
        assertEquals(1, refused.msg.arg1);
        assertTrue(((AliyunIoTResponse) refused.data.getParcelable("error_msg")).getCode() != SimCloud.CODE_OK);

        String account = "13800000002";
        send(65539, "{\"account\":\"" + account + "\"}");
        send(65540, "{\"account\":\"" + account + "\",\"password\":\"secret2\",\"code\":\"" + VendorBackend.lastVerificationCode(account) + "\"}");
        AuthCodeBean authCode = send(65538, "{\"account\":\"" + account + "\",\"password\":\"secret2\"}").data.getParcelable("success_msg");
        final boolean[] signedIn = new boolean[1];
        // The auth code from the vendor sign-in is used to log into the platform; the callback
        // only sets a flag.
        LoginBusiness.authCodeLogin(authCode.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                signedIn[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String message) {
            }
        });
        // Running the main looper delivers the login callback before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signedIn[0]);

        Receiver ok = listBindings();
        assertEquals(0, ok.msg.arg1);
        AliyunIoTResponse response = ok.data.getParcelable("success_msg");
        assertEquals(SimCloud.CODE_OK, response.getCode());
        // The response data is JSON text that must hold a data array.
        assertNotNull(new JSONObject(response.getData()).getJSONArray("data"));
    }

    @Test
    public void cancelledRequestNeverAnswers() throws Exception {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", "{\"account\":\"13800000003\"}");
        Receiver receiver = new Receiver();
        Model.peekInstance().request(Message.obtain(null, 65539, 1, 0, poolObject), receiver);
        // The request is cancelled before the main looper has been run.
        Model.peekInstance().cancelHttp(receiver);
        // About a second of looper runs and 20 ms sleeps follows; after it the receiver must still
        // hold no message.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(receiver.msg);
    }

    @Test
    public void pushServiceIsBuiltOnTheBackend() {
        // Only checks that Retrofit returns a push service.
        assertNotNull(Retrofit.getInstence().getSrevicePush());
    }
}
