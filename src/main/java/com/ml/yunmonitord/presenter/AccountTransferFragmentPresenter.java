/*
 * Drives the account-transfer screen. It asks UserInfoController to request a verification code or
 * to perform the transfer, passing itself as the callback. It turns each HTTP result into a toast,
 * a message to the attached view, or both. Results arrive in CallBack keyed by the request code in
 * msg.what, where arg1 of 0 means success and the details travel in the pooled object's Bundle. A
 * successful transfer notifies the home activity over the LiveData bus instead of this view.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.util.HttpErrorCodeUtils;
import com.ml.yunmonitord.util.ToastUtils;

public class AccountTransferFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void CallBack(Message msg) {
        // Every result must carry a ParcelablePoolObject in obj, and on failure its Bundle
        // supplies error_code and error_msg.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = parcelablePoolObject.getData();
        switch (msg.what) {
            //获取修改账号验证码
            case 65682: {
                //成功
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65682, 0, 0));
                    ToastUtils.getToastUtils().showToast(
                            AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.get_verification_code)
                                    + AApplication.getInstance().getResources().getString(R.string.success));
                } else {
                    String error_msg = "";
                    // A positive error_code is turned into localized text; a code of 0 or below
                    // falls back to the error_msg string from the Bundle.
                    if (bundle.getInt("error_code") > 0) {
                        error_msg = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    } else {
                        error_msg = bundle.getString("error_msg");
                    }
                    // Error 1034 goes to the view with the code in arg2 and the text in obj, and
                    // no toast is shown, so the view decides how to present it. Any other error
                    // gets arg2 0 and a failure toast here.
                    if (bundle.getInt("error_code") == 1034) {
                        MessageToView(Message.obtain(null, 65682, 1, bundle.getInt("error_code"), error_msg));
                    } else {
                        MessageToView(Message.obtain(null, 65682, 1, 0));
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(),
                                AApplication.getInstance().getResources().getString(R.string.get_verification_code)
                                        + AApplication.getInstance().getResources().getString(R.string.failed)
                                        + ":" + error_msg);
                    }
                }
            }
            break;
            case 65683: {
                //成功
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(
                            AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.device_transfer_successful));
                    // Nothing about the transfer is sent to this presenter's view; the home
                    // activity gets message 1010 on the bus.
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 1010));
                } else {
                    String error_msg = "";
                    if (bundle.getInt("error_code") > 0) {
                        error_msg = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    } else {
                        error_msg = bundle.getString("error_msg");
                    }
                    ToastUtils.getToastUtils().showToast(
                            AApplication.getInstance(),
                            error_msg);
                }
            }
            break;
        }
    }

    public boolean accountTransfer(String phone,String code) {
        // The boolean only says whether the controller started the request; the outcome comes back
        // later through CallBack.
        return UserInfoController.getInstance().accountTransfer(phone,code, this);
    }
    public boolean getVerificationCode(String phone) {
        return UserInfoController.getInstance().getVerificationCodeForAccountTransfer(phone, this);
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
}
