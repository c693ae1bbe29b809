/*
 * Presenter for a feedback screen. sendFeedbackInfo hands the form fields to UserInfoController
 * with this object as callback, and tells the view with 65592 that a 65564 request has started.
 * CallBack then sends the matching 65593 and reports the outcome to the view as 65564 with arg1 0
 * or 1, along with a toast. A positive error_code is turned into text by HttpErrorCodeUtils;
 * otherwise error_msg is shown.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.util.HttpErrorCodeUtils;
import com.ml.yunmonitord.util.ToastUtils;

public class FeedbackFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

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
        // The same object that was given as callback in sendFeedbackInfo is passed to
        // Model.cancelHttp, after the base teardown.
        Model.peekInstance().cancelHttp(FeedbackFragmentPersenter.this);
    }

    public void sendFeedbackInfo(String content, String type, String explain, String photo) {
        UserInfoController.getInstance().sendFeedbackInfo(content, type, explain, photo, this);
        MessageToView(Message.obtain(null, 65592, 65564, 0));
    }

    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject mParcelablePoolObject = (ParcelablePoolObject)msg.obj;
        Bundle bundle = mParcelablePoolObject.getData();
        switch (msg.what) {
            case 65564: {
                // 65593 goes out first for both outcomes, closing the 65592 sent by
                // sendFeedbackInfo.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65564, 0, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.feedback) + AApplication.getInstance().getResources().getString(R.string.success));
                } else {
                    String strError;
                    int error = bundle.getInt("error_code");
                    // A code of 0, including a missing one because getInt defaults to 0, falls
                    // back to the error_msg string.
                    if (error > 0) {
                        strError = HttpErrorCodeUtils.errorCodeToString(bundle.getInt("error_code"));
                    }else{
                        strError = bundle.getString("error_msg");
                    }
                    MessageToView(Message.obtain(null, 65564, 1, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.feedback) + AApplication.getInstance().getResources().getString(R.string.failed)+ ":" +
                                    strError);
                }
                break;
            }
            default:
                break;

        }
    }



}
