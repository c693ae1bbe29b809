/*
 * Runs the start-screen login chain. A password-free login reply (65548) carries an auth code. The
 * code selects the Aliyun IoT country that matches its location, then logs in with
 * LoginBusiness.authCodeLogin and refreshes the IoT credential. On success the presenter fills the
 * UserInfoBean held by UserInfoController, triggers a device click-count query and sends the view
 * 65548 with arg1 0. If the SDK reports no logged-in user after the refresh, it instead queries
 * the user info on the main thread, and a 65602 reply completes the bean the same way. Failure
 * paths send the view 65548 with arg1 1, often with a toast.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunUserInfoBean;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class StartActivityPersenter extends BaseActivityPersenter implements HttpResultCallBack {
    public static final String TAG = "StartActivityPersenter";
    /**
     * Set through setCountryList. While it is null, no country is selected before the Aliyun
     * login.
     */
    private  List<IoTSmart.Country> mCountryList;
    // posts work back onto the main thread
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void CallBack(Message message) {
        Bundle bundle = ((ParcelablePoolObject) message.obj).getData();
        switch (message.what) {
            case 65548:
                // For 65548, only arg1 1 is failure. Any other value takes the auth-code path.
                if (message.arg1 == 1) {
                    String errorMessage = bundle.getString("error_msg");
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // UserInfoController.isShowPsd is set only when the failure text equals
                        // one of the three network-error strings. Other errors leave the flag as
                        // it is.
                        if (errorMessage.equals(AApplication.getInstance().
                                getString(R.string.network_connection_error))
                                || errorMessage.equals(AApplication.getInstance().
                                getString(R.string.network_connection_timeout))
                                || errorMessage.equals(AApplication.getInstance().
                                getString(R.string.network_anomaly))) {
                            //网络异常
                            UserInfoController.getInstance().isShowPsd = true;
                        }
                    }
                    Log.e("wy", "errror==" + errorMessage);
                    int errorCode = bundle.getInt("error_code");
                    // The server error code is passed to the view as arg2. A missing code reads as
                    // 0.
                    MessageToView(Message.obtain(null, 65548, 1, errorCode));
                } else {
                    AuthCodeBean code = bundle.getParcelable("success_msg");
                    String account = bundle.getString("account");
                    // A non-empty auth code continues the login asynchronously. The return skips
                    // the break, so the view only hears from the later login callbacks.
                    if (!TextUtils.isEmpty(code.getAuthCode())){
                        setCountry(code,account, message.what);
                        return;
                    }else {
                        MessageToView(Message.obtain(null, 65548, 1, 0));
                    }
                }
                break;
            case 65602:
                if (message.arg1 == 0) {
                    try{
                        AliyunIoTResponse success_msg = bundle.getParcelable("success_msg");
                        AuthCodeBean authCode = bundle.getParcelable("authCode");

                        // The data is parsed as a JSON array and only its first entry is used. A
                        // parse error or an empty array throws, the empty catch swallows it, and
                        // control falls through to the failure message below.
                        List<AliyunUserInfoBean> aliyunUserInfoBeans = JSON.parseArray(success_msg.getData(), AliyunUserInfoBean.class);
                        AliyunUserInfoBean aliyunUserInfoBean = aliyunUserInfoBeans.get(0);
                        // The existing bean is reused, so fields not set here keep their previous
                        // values.
                        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                        if (userInfoBean == null) {
                            userInfoBean = new UserInfoBean();
                        }
                        UserInfo userInfo = LoginBusiness.getUserInfo();
                        if (userInfo != null){
                            userInfoBean.setUserAvatarUrl(userInfo.userAvatarUrl);
                        }
                        userInfoBean.setUserNick(aliyunUserInfoBean.getNickName());
                        // The user id, token, server site and account come from the auth-code
                        // parcel in the bundle. The nickname and app key come from the parsed
                        // response.
                        userInfoBean.setUserId(authCode.getUserId());
                        userInfoBean.setToken(authCode.getToken());
                        userInfoBean.setServerSite(authCode.getServerSite());
                        userInfoBean.setAliyunAppKey(aliyunUserInfoBean.getCreateAppKey());
                        userInfoBean.setAccount(authCode.getAccount());
                        userInfoBean.setIdentity(bundle.getString("identifier"));
                        UserInfoController.getInstance().setUserInfoBean(userInfoBean);

                        String identifier = bundle.getString("identifier");
                        String identityId = bundle.getString("our_identityId");
                        UserInfoController.getInstance().comparisonIdentityId(identityId, identifier);
                        DeviceListController.getInstance().queryDeviceClickCount();
                        MessageToView(Message.obtain(null, 65548, 0, 0));
                        // Returning here skips the failure message that follows the if/else.
                        return;
                    }catch (Exception e){

                    }
                } else {
                    // The error may be a String or an AliyunIoTResponse, and each gets a toast.
                    // Any other type shows no toast, but the failure message is still sent.
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse) error).getLocalizedMsg());
                    }
                }
                // Reached on a 65602 failure and also when the success branch throws.
                MessageToView(Message.obtain(null, 65548, 1, 0));
                break;
        }
    }

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void withoutCodeLogin(String account, String password) {
        UserInfoController.getInstance().withoutPasswordLogin(password, account, this);
    }

    @Override
    public void onDestory() {
        // Pending HTTP requests registered with this presenter are cancelled before the view is
        // detached.
        Model.peekInstance().cancelHttp(this);
        deatchView();
    }

    /**
     * Looks for a country whose domainAbbreviation equals the auth code's location.
     * bean.getLocation() must be non-null while the list is set, because equals is called on it. A
     * match sets the country and starts the login from the set callback, whatever boolean that
     * callback receives.
     */
    private void setCountry(AuthCodeBean bean, String account, int what) {
        if (mCountryList != null){
            boolean can = false;
            for (IoTSmart.Country country : mCountryList) {
                if (bean.getLocation().equals(country.domainAbbreviation)){
                    can = true;
                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                        @Override
                        public void onCountrySet(boolean b) {
                            aliyunLogin(bean, account, what);
                        }
                    });
                }
            }
            // After a match, the login starts only from the country callback. Without this return
            // it would also start immediately.
            if (can) return;
        }
        // A null list or no matching country logs in without changing the country.
        aliyunLogin(bean, account, what);
    }

    public void setCountryList(List<IoTSmart.Country> countryList){
        mCountryList = countryList;
    }

    private void aliyunLogin(AuthCodeBean bean, String account, int what) {
        LoginBusiness.authCodeLogin(bean.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                // A null credential manager ends the login with a failure message.
                IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(AApplication.getInstance());
                if (ioTCredentialManage != null) {
                    ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                        @Override
                        public void onRefreshIoTCredentialSuccess(IoTCredentialData ioTCredentialData) {
                            UserInfo userInfo = LoginBusiness.getUserInfo();
                            // When the SDK has a session and user info, the bean is filled from
                            // SDK data. The identity comes from the refreshed credential, and the
                            // view is told of success directly.
                            if (LoginBusiness.isLogin() && userInfo != null) {
                                UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                                if (userInfoBean == null) {
                                    userInfoBean = new UserInfoBean();
                                }
                                userInfoBean.setUserAvatarUrl(userInfo.userAvatarUrl);
                                userInfoBean.setUserNick(userInfo.userNick);
                                userInfoBean.setUserId(bean.getUserId());
                                userInfoBean.setToken(bean.getToken());
                                userInfoBean.setServerSite(bean.getServerSite());
                                userInfoBean.setAccount(bean.getAccount());
                                userInfoBean.setIdentity(ioTCredentialData.identity);
                                UserInfoController.getInstance().setUserInfoBean(userInfoBean);
                                UserInfoController.getInstance().comparisonIdentityId(bean.getIdentityId(), ioTCredentialData.identity);
                                DeviceListController.getInstance().queryDeviceClickCount();
                                MessageToView(Message.obtain(null, 65548, 0, 0));
                                return;
                            }
                            // Otherwise the user info is queried from the main thread, with this
                            // presenter as the callback. The request carries the request code, the
                            // auth-code bean and both identity values.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UserInfoController.getInstance().queryUserInfo(what, bean, bean.getIdentityId(), ioTCredentialData.identity, StartActivityPersenter.this);
                                }
                            });

                        }

                        @Override
                        public void onRefreshIoTCredentialFailed(IoTCredentialManageError ioTCredentialManageError) {
                            // The failure message is sent even when the error object is null. The
                            // toast appears only for a non-null error and ends with its code
                            // followed by "(2000)".
                            MessageToView(Message.obtain(null, 65548, 1, 0));
                            if (ioTCredentialManageError != null) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.aliyun_authentication_error) +
                                        ":" + ioTCredentialManageError.errorCode + ("(2000)"));
                            }
                        }
                    });
                } else {
                    MessageToView(Message.obtain(null, 65548, 1, 0));
                }
            }

            @Override
            public void onLoginFailed(int i, String s) {
                // The mapped error text is preferred, and the SDK message is used when no mapping
                // exists. The code is appended after "2000", so i = 5 gives the suffix "(20005)".
                String errorInfo = AliyunErrorInfoUtils.getAilyunErrorInfo(i);
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((errorInfo != null && !TextUtils.isEmpty(errorInfo)) ? errorInfo : s) + ("(2000" + i + ")"));
                MessageToView(Message.obtain(null, 65548, 1, 0));
            }
        });
    }

    /**
     * Only starts the controller query. This presenter's CallBack does not receive its result.
     */
    public void queryDeviceBatchBean(){
        SystemController.getInstance().queryDeviceBatch();
    }
    /**
     * Only starts the controller query for maintenance server info. No result is handled here.
     */
    public void queryMaintenanceServerInfo(){
        SystemController.getInstance().queryMaintenanceServerInfo();
    }
}
