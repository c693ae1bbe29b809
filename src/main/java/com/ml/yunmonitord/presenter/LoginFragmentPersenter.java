/*
 * Drives the login screen. login() and checkAccountRegister() hand requests to UserInfoController
 * with this presenter as the HttpResultCallBack, and CallBack() routes each reply by its message
 * code. A successful 65538 or 65548 reply that carries an auth code goes through setCountry and
 * aliyunLogin. Those steps log into the IoT SDK, refresh the IoT credential and then, on the main
 * thread, ask UserInfoController for the user profile, whose reply fills and stores the
 * UserInfoBean. Outcomes reach the view through MessageToView, and code 65593 is tagged with the
 * request code that started the flow.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunUserInfoBean;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class LoginFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    public static final String TAG = "LoginFragmentPersenter";
    /**
     * Stays null until setCountryList is called, and in that case no country is set before the SDK
     * login.
     */
    private List<IoTSmart.Country> mCountryList;


    /**
     * Bound to the main looper, so the credential-refresh success callback always runs
     * queryUserInfo on the main thread, whichever thread the SDK calls it on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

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

    }

    /**
     * Sends code 4097 with arg1 1 and a pooled object from Model as payload; the reply comes back
     * through CallBack.
     */
    public void test(){

        try {
            Message message = Message.obtain(null, 4097
                    , 1, 0, Model.peekInstance().getPoolObject());

            Model.peekInstance().request(message, this);
        } catch (Exception e) {
            //请求失败时忽略
        }
    }



    /**
     * Each reply carries a ParcelablePoolObject in obj, and the result is in its Bundle:
     * "success_msg" on success, "error_msg" on failure, with arg1 telling them apart. Codes not
     * listed here are ignored.
     */
    @Override
    public void CallBack(Message message) {
        Bundle bundle;
        ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
        bundle = poolObject.getData();
        switch (message.what){
            case 4097:
                if (message.arg1 == 1) {
                    String errorMsg_ = bundle.getString("error_msg");
                } else {
                    AuthCodeBean authCode = bundle.getParcelable("success_msg");
                }
                break;
            // Both request codes share this path. On failure or an empty auth code, the view gets
            // 65538 with arg1 1 and the code then falls through to 65593 tagged with the request
            // code. A usable auth code instead returns early into setCountry, which leaves the
            // later view messages to the login steps.
            case 65538:
            case 65548:
                if (message.arg1 == 1) {
                    String errorMsg_ = bundle.getString("error_msg");

                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),errorMsg_);
                    MessageToView(Message.obtain(null, 65538, 1, 0));
                } else {
                    AuthCodeBean authCode = bundle.getParcelable("success_msg");
                    String account = bundle.getString("account");
                    if (!TextUtils.isEmpty(authCode.getAuthCode())) {//判别结果是否正常
                        setCountry(authCode, account, message.what);
                        return;
                    } else {
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.login_oauth_lose));
                    }
                }
                // Reached only when login stopped here; arg1 tells the view which of the two
                // request codes finished.
                MessageToView(Message.obtain(null, 65593, message.what, 0));
                break;
            case 65700:
                if (message.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    String data_msg = response.getData();
                    "false".equals(data_msg);
                }
                break;
            // The view gets 65593 first, tagged with the "eventype" passed along with the request,
            // whether or not the profile query succeeded.
            case 65602:
                MessageToView(Message.obtain(null, 65593, bundle.getInt("eventype"), 0));
                if (message.arg1 == 0) {
                    try {
                        AliyunIoTResponse response = bundle.getParcelable("success_msg");
                        AuthCodeBean authCode = bundle.getParcelable("authCode");
                        // Takes the first element of the JSON array in the response data. An empty
                        // array, bad JSON or a missing bundle entry throws, and the catch below
                        // reports that as a failed login.
                        AliyunUserInfoBean info = JSON.parseArray(response.getData(), AliyunUserInfoBean.class).get(0);
                        UserInfoBean userInfo_ = UserInfoController.getInstance().getUserInfoBean();
                        // Reuses the stored bean, so fields not set below keep their old values; a
                        // new bean is made only when none is stored.
                        if (userInfo_ == null) {
                            userInfo_ = new UserInfoBean();
                        }
                        UserInfo userInfo = LoginBusiness.getUserInfo();
                        // The avatar comes from the SDK session when one exists. The nickname and
                        // app key come from the profile, and the id, token, server site and
                        // account come from the auth code.
                        if (userInfo != null) {
                            userInfo_.setUserAvatarUrl(userInfo.userAvatarUrl);
                        }
                        userInfo_.setUserNick(info.getNickName());
                        userInfo_.setUserId(authCode.getUserId());
                        userInfo_.setToken(authCode.getToken());
                        userInfo_.setServerSite(authCode.getServerSite());
                        userInfo_.setAccount(authCode.getAccount());
                        userInfo_.setAliyunAppKey(info.getCreateAppKey());
                        userInfo_.setIdentity(bundle.getString("identifier"));

                        UserInfoController.getInstance().setUserInfoBean(userInfo_);

                        String identity_ = bundle.getString("identifier");
                        String ourIdentityId = bundle.getString("our_identityId");
                        // Passes both identity ids that came back with the profile reply to
                        // UserInfoController for comparison.
                        UserInfoController.getInstance().comparisonIdentityId(ourIdentityId,identity_);

                        DeviceListController.getInstance().queryDeviceClickCount();

                        // Success is sent to the view only after the bean is stored and the device
                        // click count query has been started.
                        MessageToView(Message.obtain(null, 65538, 0, 0));

                    } catch (Exception e) {
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                    }

                } else {
                    // The error may be a plain String or an AliyunIoTResponse, and for the latter
                    // its localized message is shown. Any other type shows no toast.
                    Object errorObj = bundle.get("error_msg");
                    if (errorObj instanceof String) {
                        String errorMsg_ = (String) errorObj;

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),errorMsg_ + "(2000" + ")");
                    } else if (errorObj instanceof AliyunIoTResponse) {
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorObj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg() + "(2000" + ")");
                    }
                }
                break;
        }
    }




    /**
     * Exactly one of the first two arguments is filled and the other is passed as an empty string;
     * the result returns to CallBack.
     */
    public void checkAccountRegister(String account, String password) {
        if (account.contains("@")){//账号注册参数，通过判断含有@来识别账号是邮箱还是手机号
            UserInfoController.getInstance().checkAccountRegister("",account,password,this);
        }else {
            UserInfoController.getInstance().checkAccountRegister(account,"",password,this);
        }
    }

    /**
     * Only starts the request; its result reaches CallBack later.
     */
    public void login(String account,String password) {
        UserInfoController.getInstance().login(account,password,this);
        //向view层反馈正在登录中
        MessageToView(Message.obtain(null, 65592, 65538, 0));
    }

    public void setCountryList(List<IoTSmart.Country> countryList) {
        mCountryList = countryList;
    }

    /**
     * Looks for a country whose domainAbbreviation equals the auth code's location. Each match
     * calls IoTSmart.setCountry and continues to aliyunLogin from its callback, even when setting
     * the country failed. With no list or no match, login goes on directly without changing the
     * country.
     */
    private void setCountry(final AuthCodeBean bean, final String account, final int what) {
        boolean isSet = false;
        if (mCountryList != null) {
            for (IoTSmart.Country country : mCountryList) {
                if (bean.getLocation().equals(country.domainAbbreviation)) {
                    isSet = true;
                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                        @Override
                        public void onCountrySet(boolean isSuccess) {
                            aliyunLogin(bean, account, what);
                        }
                    });
                }
            }
        }
        if (!isSet) {
            aliyunLogin(bean, account, what);
        }

    }

    /**
     * Logs into the IoT SDK with the auth code and then refreshes the IoT credential; success
     * continues to queryUserInfo, whose reply returns to CallBack. Every failure path sends the
     * view 65593 with the request code. SDK login failure and credential-refresh failure also send
     * 65538 with arg1 1, but a missing credential manager does not.
     */
    private void aliyunLogin(final AuthCodeBean bean, String account, final int what) {
        LoginBusiness.authCodeLogin(bean.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(AApplication.getInstance());
                if (ioTCredentialManage != null) {
                    ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                        @Override
                        public void onRefreshIoTCredentialFailed(IoTCredentialManageError errorCode) {
                            MessageToView(Message.obtain(null, 65538, 1, 0));
                            MessageToView(Message.obtain(null, 65593, what, 0));
                            if (null != errorCode) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance()
                                        , AApplication.getInstance().getResources().getString(R.string.aliyun_authentication_error) + ":" + errorCode.errorCode + "(2000)");
                            }
                        }

                        @Override
                        public void onRefreshIoTCredentialSuccess(final IoTCredentialData ioTCredentialData) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UserInfoController.getInstance().queryUserInfo(what,bean,bean.getIdentityId(),ioTCredentialData.identity,LoginFragmentPersenter.this);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.unknow_errror) + "(2000)");
                    MessageToView(Message.obtain(null, 65593, what, 0));
                }
            }

            @Override
            public void onLoginFailed(int i, String errorMsg) {
                CrashReportBuglyUtil.crashReport(i+errorMsg);//上传错误信息
                // A known local message for the error code replaces the SDK's text, and the
                // numeric code is appended after "2000" in the toast.
                String errorInfo = AliyunErrorInfoUtils.getAilyunErrorInfo(i);
                if (!TextUtils.isEmpty(errorInfo)) {
                    errorMsg = errorInfo;
                }
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(),errorMsg + "(2000" + i + ")");
                MessageToView(Message.obtain(null , 65538, 1, 0));
                MessageToView(Message.obtain(null, 65593, what, 0));
            }
        });
    }

}
