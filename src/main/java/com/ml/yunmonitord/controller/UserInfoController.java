/*
 * Keeps the signed-in UserInfoBean in a singleton and turns account calls into request messages
 * for Model. Vendor-backend calls send a JSON body as text under "httpRequest" through
 * Model.request. The calls made for the signed-in user take its userId and token from the held
 * bean, so they need a completed sign-in. Cloud calls parcel an AliyunIoTRequest and go through
 * Model.requestAliyun. setUserInfoBean both holds the user and decides whether its token and id
 * are kept in "user_login" for the token sign-in at the next start.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the signed-in user and sends the account requests: sign-in by password or by the stored
 * token, verification codes, register, reset, account transfer, feedback and the device password
 * lookup go to the vendor backend; the account info after the cloud sign-in goes to the cloud.
 * Every result goes to the caller's HttpResultCallBack under the request's code.
 */
public class UserInfoController extends BaseController {
    private static final String TAG = "UserInfoController";
    /**
     * Created on the first getInstance and kept for the process, so every controller sees the user
     * held here.
     */
    private static UserInfoController mUserInfoController;
    /**
     * userRequest reads it for the id and token of every signed-in request; other controllers read
     * it through getUserInfoBean.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Set when the token sign-in at start failed for want of a network, so the login screen shows
     * the saved password.
     */
    public boolean isShowPsd = false;

    /**
     * Double-checked creation under the class lock.
     */
    public static UserInfoController getInstance() {
        if (mUserInfoController == null) {
            synchronized (UserInfoController.class) {
                if (mUserInfoController == null) {
                    mUserInfoController = new UserInfoController();
                }
            }
        }
        return mUserInfoController;
    }

    /**
     * null until a sign-in has completed
     */
    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    /**
     * Keeps the signed-in user. With automatic login chosen, its token and id are stored for the
     * token sign-in at the next start; otherwise any stored ones are dropped.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        // Set before the null check, so null clears the held user but leaves any stored token and
        // id as they are.
        mUserInfoBean = userInfoBean;
        if (userInfoBean == null) return;
        // The automatic-login flag lives in the app's main preference file; the token and id live
        // in "user_login".
        if (SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login")) {
            PreferenceController.setTidUid(PreferenceController.getSharedPreferences("user_login"), userInfoBean.getToken(), userInfoBean.getUserId());
        } else {
            PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
        }
    }

    /**
     * Forgets the signed-in user (logout).
     */
    public void clean() {
        // Only the held user goes; any token and id stored in "user_login" stay.
        mUserInfoBean = null;
    }

    /**
     * The vendor backend keeps the cloud identity it knows for the account; the cloud sign-in
     * gives the current one, which the user keeps. A difference is reported.
     */
    public void comparisonIdentityId(String ourIdentityId, String aliyunIdentity) {
        // Reported only when both are non-empty and differ: "a" and "b" are reported, "" and "b"
        // are not.
        if (!TextUtils.isEmpty(ourIdentityId) && !TextUtils.isEmpty(aliyunIdentity) && !ourIdentityId.equals(aliyunIdentity)) {
            // The difference goes to the crash reporter as a message; nothing is thrown, so the
            // caller carries on.
            CrashReportBuglyUtil.crashReport(TAG + " identity differs: " + ourIdentityId + " / " + aliyunIdentity);
        }
    }

    /**
     * Sign-in with account and password: 65538, answered with an AuthCodeBean; the bundle keeps
     * "account".
     */
    public void login(String account, String pwd, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("account", account);
            json.put("password", pwd);
            ParcelablePoolObject poolObject = poolObject(json);
            // The account travels in the bundle with the request, so the answer can be tied to it.
            poolObject.getData().putString("account", account);
            Model.peekInstance().request(Message.obtain(null, 65538, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-in with the user id and token stored at the last sign-in: 65548, answered as login.
     */
    public void withoutPasswordLogin(String userId, String token, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", token);
            Model.peekInstance().request(Message.obtain(null, 65548, 1, 0, poolObject(json)), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the cloud whether the phone number or e-mail has an account: 65700, data "true" or
     * "false".
     */
    public void checkAccountRegister(String phone, String email, String pwd, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/account/checkAccountRegister", "1.0.0");
        request.getParams().put("phone", phone);
        request.getParams().put("email", email);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, 65700, 1, 0, poolObject), callBack);
    }

    /**
     * The cloud account info after the cloud sign-in: 65602. The bundle carries what the caller
     * needs to finish the sign-in: "eventype", "authCode", "identifier" (the cloud identity) and
     * "our_identityId" (the one the vendor backend knows).
     */
    public void queryUserInfo(int eventType, AuthCodeBean authCodeBean, String ourIdentityId, String aliyunIdentity, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        bundle.putParcelable("AliyunIoTRequest", aliyunRequest("/account/getuserinfo", "1.0.0"));
        bundle.putInt("eventype", eventType);
        bundle.putParcelable("authCode", authCodeBean);
        bundle.putString("identifier", aliyunIdentity);
        bundle.putString("our_identityId", ourIdentityId);
        // Answered through the cloud path under 65602; the sign-in values ride in the same bundle
        // as the request.
        Model.peekInstance().requestAliyun(Message.obtain(null, 65602, 1, 0, poolObject), callBack);
    }

    /**
     * A verification code for registering the account: 65539. false if the request can't be made.
     */
    public boolean getVerificationCodeForRegister(String account, HttpResultCallBack callBack) {
        // Only the account is sent; putOpt drops the null password, code and invitation code.
        return accountRequest(65539, account, null, null, null, callBack);
    }

    public void register(String user, String pwd, String code, HttpResultCallBack callBack) {
        // No invitation code, so the body has none.
        register(user, pwd, code, null, callBack);
    }

    /**
     * Registers the account: 65540. The bundle keeps the request, whose account and password the
     * register screen signs in with.
     */
    public void register(String user, String pwd, String code, String invitationCode, HttpResultCallBack callBack) {
        // Unlike the code requests, this returns no success flag.
        accountRequest(65540, user, pwd, code, invitationCode, callBack);
    }

    /**
     * A verification code for a new password: 65549. false if the request can't be made.
     */
    public boolean getVerificationCodeForResetPassword(String user, HttpResultCallBack callBack) {
        return accountRequest(65549, user, null, null, null, callBack);
    }

    /**
     * Sets a new password with the verification code: 65541.
     */
    public void resetPassword(String user, String pwd, String code, HttpResultCallBack callBack) {
        // Body: the account, the new password and the code, with no invitation code.
        accountRequest(65541, user, pwd, code, null, callBack);
    }

    /**
     * A verification code sent to the account the signed-in user moves to: 65682.
     */
    public boolean getVerificationCodeForAccountTransfer(String phone, HttpResultCallBack callBack) {
        // The phone is sent under the key "account".
        return userRequest(65682, new String[]{"account", phone}, callBack);
    }

    /**
     * Moves the signed-in user to the account, with its verification code: 65683.
     */
    public boolean accountTransfer(String phone, String code, HttpResultCallBack callBack) {
        return userRequest(65683, new String[]{"account", phone, "code", code}, callBack);
    }

    /**
     * Sends the user's feedback: 65564. explain is how to reach the user.
     */
    public void sendFeedbackInfo(String content, String type, String explain, String photo, HttpResultCallBack callBack) {
        // explain is sent under "contact"; null fields, such as a feedback with no photo, are left
        // out.
        userRequest(65564, new String[]{"content", content, "type", type, "contact", explain, "photo", photo}, callBack);
    }

    /**
     * Looks up a device's password from its password QR code: 66048, answered with a
     * FindDevPswResultBean.
     */
    public void findDevicePassword(String email, String phone, int authType, String verify, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("email", email);
            json.put("phone", phone);
            json.put("authType", authType);
            json.put("verify", verify);
            // Not tied to the signed-in user: no userId or token is sent with it.
            Model.peekInstance().request(Message.obtain(null, 66048, 1, 0, poolObject(json)), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An account-service request; null fields are left out.
     */
    private boolean accountRequest(int what, String account, String password, String code, String invitationCode, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("account", account);
            // putOpt adds a pair only when the value isn't null, so one helper builds the code,
            // register and reset bodies.
            json.putOpt("password", password);
            json.putOpt("code", code);
            json.putOpt("invitationCode", invitationCode);
            Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject(json)), callBack);
            // true means the message was handed to Model, not that the backend agreed.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            // false here only when building the JSON fails.
            return false;
        }
    }

    /**
     * A request of the signed-in user: its userId and token, then the given key/value pairs.
     * false when nobody is signed in.
     */
    private boolean userRequest(int what, String[] fields, HttpResultCallBack callBack) {
        // Checked first, so no message is built when no user is held.
        if (mUserInfoBean == null) return false;
        try {
            JSONObject json = new JSONObject();
            json.put("userId", mUserInfoBean.getUserId());
            json.put("token", mUserInfoBean.getToken());
            // fields alternates keys and values: {"account", phone, "code", code} puts account and
            // then code. Its length must be even, or the last key has no value to read.
            for (int i = 0; i < fields.length; i += 2) {
                json.putOpt(fields[i], fields[i + 1]);
            }
            Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject(json)), callBack);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Packs the JSON text under "httpRequest" in a pooled bundle, the same way ShareController
     * does.
     */
    private ParcelablePoolObject poolObject(JSONObject json) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json.toString());
        return poolObject;
    }

    /**
     * Every cloud request here is HTTPS with iotAuth; only the path and version change.
     */
    private AliyunIoTRequest aliyunRequest(String path, String version) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(version);
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }
}
