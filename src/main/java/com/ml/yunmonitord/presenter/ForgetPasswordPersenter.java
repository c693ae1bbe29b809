/*
 * Presenter for the forgotten-password flow. resetPassword and getVerificationCode pass the user's
 * input to UserInfoController with this object as callback, and CallBack turns the two results
 * into view messages and toasts. Each result goes back to the view under its own code, with arg1 0
 * on success or 1 on failure, followed by a toast that joins an action string with success or
 * failed. Failure text comes from HttpErrorCodeUtils when error_code is positive, and from
 * error_msg otherwise.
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

public class ForgetPasswordPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void CallBack(Message msg) {
        // Checked before msg.obj is touched, so an answer arriving after destroy produces neither
        // a view message nor a toast.
        if (getLifeCycleStatus() == BasePresenter.lifeCycle.onDestory) {
            return;
        }
        ParcelablePoolObject mParcelablePoolObject = (ParcelablePoolObject)msg.obj;
        Bundle bundle = mParcelablePoolObject.getData();
        switch (msg.what) {
            // Result of the reset request; its toast is built from the reset_password string.
            case 65541: {
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65541, 0, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.reset_password) + AApplication.getInstance().getResources().getString(R.string.success));
                } else {
                    String strError;
                    int error = bundle.getInt("error_code");
                    // A zero or absent error_code uses error_msg instead of the code table.
                    if (error > 0) {
                        strError = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    }else{
                        strError = bundle.getString("error_msg");
                    }
                    MessageToView(Message.obtain(null, 65541, 1, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.reset_password) + AApplication.getInstance().getResources().getString(R.string.failed) + ":" + strError);
                }
                break;
            }
            // Result of the code request, reported the same way but with the get_verification_code
            // string.
            case 65549: {
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65549, 0, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.get_verification_code) + AApplication.getInstance().getResources().getString(R.string.success));
                } else {
                    String strError;
                    int error = bundle.getInt("error_code");
                    if (error > 0) {
                        strError = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    }else{
                        strError = bundle.getString("error_msg");
                    }
                    MessageToView(Message.obtain(null, 65549, 1, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.get_verification_code) + AApplication.getInstance().getResources().getString(R.string.failed) + ":" + strError);
                }
                break;
            }
            default:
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

    @Override
    public void onDestory() {
        super.onDestory();
    }

    public void resetPassword(String userName, String pass, String ver) {
        UserInfoController.getInstance().resetPassword(userName, pass, ver, ForgetPasswordPersenter.this);
    }

    public boolean getVerificationCode(String userName) {
        // The caller gets the controller's boolean directly. No view message is sent here, unlike
        // the result path in CallBack.
        return UserInfoController.getInstance().getVerificationCodeForResetPassword(userName, ForgetPasswordPersenter.this);
    }

}
