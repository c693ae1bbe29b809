/*
 * Shared helpers for the controller tests. Collector takes replies through any of the four
 * callback interfaces the controllers use and records them in arrival order. await and settle pump
 * Robolectric's main looper while background work finishes. register and then signIn walk an
 * account through the vendor backend and the IoT login SDK. signIn needs a prior register with the
 * same account and password, and it leaves the resulting UserInfoBean in UserInfoController's
 * singleton, where later code sees it until clean is called.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.PersenterToView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sim.backend.VendorBackend;

/**
 * What the controller tests share: receivers that keep what they got, waiting on the main looper
 * while the stand-ins answer, and making a signed-in user.
 */
final class TestSupport {

    /** keeps every message a request callback, a view or a bus key got, with a copy of its bundle */
    static class Collector implements HttpResultCallBack, PersenterToView, LiveDataBusController.LiveDataBusCallBack, AcceptFromController {
        /**
         * got and data are parallel lists: entry i of data belongs to entry i of got, which dataOf
         * relies on.
         */
        final List<Message> got = new ArrayList<>();
        final List<Bundle> data = new ArrayList<>();

        @Override
        public void CallBack(Message msg) {
            // Both the message and its pooled bundle are copied, because the sender may reuse or
            // clear them once CallBack returns.
            got.add(Message.obtain(msg));
            data.add(new Bundle(((ParcelablePoolObject) msg.obj).getData()));
        }

        @Override
        public boolean handleMessage(Message msg) {
            got.add(Message.obtain(msg));
            // A null placeholder keeps data aligned with got; dataOf returns null for a message
            // that came through this path.
            data.add(null);
            return false;
        }

        /** the first message with that what, waiting for it */
        Message await(int what) {
            // The condition looks for a matching what rather than any message, so earlier replies
            // with other ids don't end the wait; index is recomputed afterwards for the return
            // value.
            TestSupport.await(() -> index(what) >= 0);
            return got.get(index(what));
        }

        Bundle dataOf(int what) {
            // Precondition: the message has already arrived. With no match, index gives -1 and get
            // throws IndexOutOfBoundsException.
            return data.get(index(what));
        }

        /**
         * A linear scan that returns the first match, so a second message with the same what is
         * never returned; clear empties both lists before a Collector is reused.
         */
        int index(int what) {
            for (int i = 0; i < got.size(); i++) {
                if (got.get(i).what == what) return i;
            }
            return -1;
        }

        void clear() {
            got.clear();
            data.clear();
        }
    }

    static void await(BooleanSupplier condition) {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds plus idle time, before the
        // assertion reports a timeout. Idling runs the callbacks posted to the main looper, and
        // the sleep gives background threads time to post more.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Rechecks after idling, so a condition met by the callbacks that just ran skips the
            // sleep.
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt becomes a test failure instead of cutting the wait short
                    // silently.
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** lets the stand-ins answer what is on its way, for a check that nothing comes */
    static void settle() {
        // Always runs all 25 rounds, about half a second, since there is no condition to stop on;
        // the caller checks afterwards that nothing arrived.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** registers the account on the vendor backend stand-in through UserInfoController */
    static void register(String account, String password) {
        Collector codeSent = new Collector();
        UserInfoController.getInstance().getVerificationCodeForRegister(account, codeSent);
        // The code has to be issued first, because the register call below reads it back from
        // VendorBackend.
        codeSent.await(65539);
        Collector registered = new Collector();
        UserInfoController.getInstance().register(account, password, VendorBackend.lastVerificationCode(account), registered);
        // arg1 0 marks a successful registration; anything else fails the helper.
        assertTrue(registered.await(65540).arg1 == 0);
    }

    /**
     * Signs the registered account in on both sides, as the login screen does; the user is
     * UserInfoController's afterwards.
     */
    static UserInfoBean signIn(String account, String password) {
        Collector login = new Collector();
        UserInfoController.getInstance().login(account, password, login);
        login.await(65538);
        // The login reply holds the AuthCodeBean under success_msg; dataOf reads it from the
        // Collector's copied bundle.
        AuthCodeBean authCode = login.dataOf(65538).getParcelable("success_msg");
        final boolean[] done = new boolean[1];
        // Exchanging the auth code with LoginBusiness signs the IoT SDK in as well. onLoginFailed
        // records nothing, so a refusal shows up as the await below timing out.
        LoginBusiness.authCodeLogin(authCode.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }
        });
        await(() -> done[0]);
        // The user bean is assembled from the auth code reply and installed on the
        // UserInfoController singleton, where later calls read it.
        UserInfoBean user = new UserInfoBean();
        user.setUserId(authCode.getUserId());
        user.setToken(authCode.getToken());
        user.setAccount(account);
        user.setIdentity(authCode.getIdentityId());
        UserInfoController.getInstance().setUserInfoBean(user);
        return user;
    }
}
