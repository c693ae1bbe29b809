/*
 * Stand-in for the closed Aliyun IoT sign-in service (LoginBusiness): accepts only an auth code
 * that the vendor backend stand-in issued through sim.SimAccounts, and keeps that account signed
 * in until logout. Callbacks run on the main thread.
 */
package com.aliyun.iot.aep.sdk.login;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.login.data.UserInfo;

import sim.SimAccounts;
import sim.SimCloud;

public class LoginBusiness {

    /** refused auth code */
    public static final int CODE_INVALID_AUTH_CODE = 401;

    private static String account;

    /** the signed-in account, null when nobody is signed in */
    public static synchronized String getAccount() {
        return account;
    }

    public static void authCodeLogin(String authCode, final ILoginCallback callback) {
        final String who = SimAccounts.accountForAuthCode(authCode);
        if (who != null) {
            synchronized (LoginBusiness.class) {
                account = who;
            }
            SimCloud.getInstance().signedIn(who);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (who != null) {
                    callback.onLoginSuccess();
                } else {
                    callback.onLoginFailed(CODE_INVALID_AUTH_CODE, "invalid auth code");
                }
            }
        });
    }

    public static synchronized boolean isLogin() {
        return account != null;
    }

    /** null when nobody is signed in */
    public static synchronized UserInfo getUserInfo() {
        if (account == null) return null;
        UserInfo info = new UserInfo();
        info.userNick = SimCloud.getInstance().nickNameOf(account);
        info.userAvatarUrl = SimAccounts.avatarUrlOf(account);
        return info;
    }

    public static void logout(final ILogoutCallback callback) {
        synchronized (LoginBusiness.class) {
            account = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onLogoutSuccess();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
