/*
 * Sends the user's account changes to the server through Model, each as a JSON body that carries
 * the current userId and token, and applies successful replies to the cached UserInfoBean. Every
 * request goes through request, which tells the view with 65592, and every reply first sends
 * 65593. An avatar change takes two round trips: the url in the upload's reply feeds a second
 * 65668 request, and the echoed body of that request tells CallBack which fields to copy into the
 * user bean.
 */
package com.ml.yunmonitord.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.GeneralResponseBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.HttpErrorCodeUtils;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Presenter of the user info screen: avatar upload (65697, then 65668 with the new url), nickname
 * (65668), password (65563) and account cancellation (65604). The view gets 65548 arg1 0 when the
 * nickname or avatar changed, 65563 and 65604 with arg1 0 ok / 1 fail, and 65592/65593 around
 * each request.
 */
public class UserInfoFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Pending requests with this callback are cancelled along with the presenter.
        Model.peekInstance().cancelHttp(this);
    }

    /**
     * Uploads the picture dir/fileName as the user's avatar.
     */
    public void uploadFile(String dir, String fileName, Uri uri) {
        try {
            // The whole file is read into memory in 8 KB chunks and then sent Base64-encoded on
            // one line inside the JSON body.
            InputStream in = new FileInputStream(new File(dir, fileName));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            JSONObject json = userJson();
            json.put("fileName", fileName);
            json.put("file", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            request(65697, json);
        } catch (IOException | JSONException e) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.file_path_error));
        }
    }

    /**
     * what 65607 changes the nickname to nick.
     */
    public void editUserInfo(int what, String nick, String s1, String s2, String s3, String s4, String s5) {
        try {
            JSONObject json = userJson();
            // Only 65607 adds nickName; any other code still sends a 65668 with just userId and
            // token, and CallBack then sends 65548 without changing the bean.
            if (what == 65607) {
                json.put("nickName", nick);
            }
            request(65668, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void editPasssword(String pwd) {
        try {
            JSONObject json = userJson();
            json.put("password", pwd);
            request(65563, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cancleAccount() {
        try {
            request(65604, userJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no user bean the body goes out without userId and token.
     */
    private JSONObject userJson() throws JSONException {
        JSONObject json = new JSONObject();
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        if (userInfoBean != null) {
            json.put("userId", userInfoBean.getUserId());
            json.put("token", userInfoBean.getToken());
        }
        return json;
    }

    private void request(int what, JSONObject json) {
        // The body travels as the pool object's httpRequest string with arg1 1 beside the request
        // code, and for 65668 CallBack reads httpRequest back from the reply's Bundle.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json.toString());
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), this);
        MessageToView(Message.obtain(null, 65592, what, 0));
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        MessageToView(Message.obtain(null, 65593, msg.what, 0));
        if (msg.arg1 != 0) {
            int error = bundle.getInt("error_code");
            // A positive error_code is translated through HttpErrorCodeUtils, and zero or below
            // falls back to error_msg. Example: code 0 with error_msg "x" toasts the failure text
            // followed by "x".
            String strError = error > 0 ? HttpErrorCodeUtils.errorCodeToString(error) : bundle.getString("error_msg");
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.operation_failed) + strError);
            // Only password and cancellation failures reach the view; failed avatar or nickname
            // changes end with the toast.
            if (msg.what == 65563 || msg.what == 65604) {
                MessageToView(Message.obtain(null, msg.what, 1, 0));
            }
            return;
        }
        // The bean is read once for all cases and may be null, which the update cases check.
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        switch (msg.what) {
            case 65697:
                // The uploaded picture's url becomes the user's avatar.
                GeneralResponseBean bean = bundle.getParcelable("success_msg");
                String url = "";
                try {
                    // A null bean or a body that is not JSON leaves url empty, which ends in the
                    // failure toast below.
                    url = new JSONObject(bean.getBody()).optString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    // This return skips the view message, so for an avatar only the second
                    // request's reply sends 65548.
                    return;
                }
                try {
                    JSONObject json = userJson();
                    json.put("avatarUrl", url);
                    request(65668, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 65668:
                try {
                    JSONObject request = new JSONObject(bundle.getString("httpRequest"));
                    if (userInfoBean != null) {
                        // The fields come from the request that was sent, not from the reply, so
                        // one handler serves both the nickname path and the avatar path.
                        if (request.has("nickName")) {
                            userInfoBean.setUserNick(request.getString("nickName"));
                        }
                        if (request.has("avatarUrl")) {
                            userInfoBean.setUserAvatarUrl(request.getString("avatarUrl"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even when the bean is null or the echoed body cannot be parsed.
                MessageToView(Message.obtain(null, 65548, 0, 0));
                break;
            case 65563:
                // The answer is the new token of the session.
                String token = bundle.getString("success_msg");
                // An empty token leaves the old one in place, but the success toast and message go
                // out either way.
                if (userInfoBean != null && !TextUtils.isEmpty(token)) {
                    userInfoBean.setToken(token);
                }
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.modify_success));
                MessageToView(Message.obtain(null, 65563, 0, 0));
                break;
            case 65604:
                // Only the view is told; this presenter clears no local state.
                MessageToView(Message.obtain(null, 65604, 0, 0));
                break;
            default:
                break;
        }
    }
}
