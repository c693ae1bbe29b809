/*
 * Forwards verification-code and registration requests to UserInfoController, passing itself as
 * the callback, and turns the replies into view messages and toasts. CallBack drops replies once
 * the lifecycle state is onDestory. Otherwise a 65539 (verification code) or 65540 (registration)
 * reply is sent to the view under the same code, with arg1 0 on success or 1 on failure. A toast
 * is built from string resources, plus an error text on failure.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.util.HttpErrorCodeUtils;
import com.ml.yunmonitord.util.ToastUtils;

public class RegisterPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    @Override
    public void CallBack(Message message) {
        // Replies that arrive after destruction are ignored, so neither the view nor the toast is
        // touched.
        if (getLifeCycleStatus() == BasePresenter.lifeCycle.onDestory) return;
        Bundle bundle = ((ParcelablePoolObject)message.obj).getData();
        switch (message.what){
            case 65539:{
                if (message.arg1 == 0){
                    MessageToView(Message.obtain(null,65539,0,0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.get_verification_code)+AApplication.getInstance().getResources().getString(R.string.success));
                }else{
                    String errorMsg ;
                    // A positive error_code is turned into text by HttpErrorCodeUtils. A code of 0
                    // or below, including a missing key, which getInt reads as 0, falls back to
                    // the raw error_msg string. For example, error_code 0 with error_msg "timeout"
                    // gives a toast ending in ":timeout".
                    if (bundle.getInt("error_code")>0){
                        errorMsg = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    }else{
                        errorMsg = bundle.getString("error_msg");
                    }
                    MessageToView(Message.obtain(null,65539,1,0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.get_verification_code)+AApplication.getInstance().getResources().getString(R.string.failed)+":"+errorMsg);
                }
                break;
            }
            case 65540:{
                if (message.arg1 == 0){
                    // On success the bundle's "httpRequest" string is passed to the view as obj.
                    MessageToView(Message.obtain(null,65540,0,0,bundle.getString("httpRequest")));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.register)+AApplication.getInstance().getResources().getString(R.string.success));

                }else{
                    String errorMsg ;
                    if (bundle.getInt("error_code")>0){
                        errorMsg = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    }else{
                        errorMsg = bundle.getString("error_msg");
                    }
                    MessageToView(Message.obtain(null,65540,1,0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.register)+AApplication.getInstance().getResources().getString(R.string.failed)+":"+errorMsg);
                }
                break;
            }
        }
    }


    @Override
    public void onCreat() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
    /**
     * Returns whatever boolean the controller gives back. The outcome itself arrives later as a
     * 65539 reply.
     */
    public boolean getVerificationCode(String account){
        return UserInfoController.getInstance().getVerificationCodeForRegister(account,this);
    }
    public void register(String userName,String pwd,String code){
        UserInfoController.getInstance().register(userName,pwd,code,this);
    }
    /**
     * The same as the three-argument register, but it also passes an invitation code. Both
     * overloads report back through the 65540 case.
     */
    public void register(String userName,String pwd,String code,String invitationCode){
        UserInfoController.getInstance().register(userName,pwd,code,invitationCode,this);
    }
}
