/*
 * Fetches and sets the user's device notice mode through Aliyun IoT API calls, and reports
 * progress and results to the fragment over the LiveDataBus under the "ReceiveAlarmSwitchFragment"
 * key. getIsOpen and setPushOpen each put an AliyunIoTRequest into a pooled bundle, send it
 * through Model tagged 20602 (get) or 20603 (set), and then post 65592 carrying that tag. CallBack
 * handles the reply with the same tag. It first posts 65593 with the tag, then either forwards the
 * result to the fragment under the tag or shows an Aliyun error toast.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

public class ReceiveAlarmSwitchFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void CallBack(Message message) {
         // The reply is expected to carry a ParcelablePoolObject in obj. Any other object makes
         // this cast throw before the switch runs.
         Bundle bundle = ((ParcelablePoolObject) message.obj).getData();
        switch (message.what){
            case 20602:{
                // 65593 goes out with the request tag for every reply, success or failure, before
                // any early return. It pairs with the 65592 that getIsOpen posted.
                LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment",Message.obtain(null,65593,message.what,0));
                // arg1 0 is success. Any other value takes the error branch.
                if (message.arg1 == 0){
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    String msg = aliyunIoTResponse.getData();
                    // An empty data string returns without forwarding anything, so the fragment
                    // gets only the 65593 for this reply.
                    if (TextUtils.isEmpty(msg))  return;
                    LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment", Message.obtain(null, 20602, 0, 0, msg));
                }else{
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("error_msg");
                    // A failure without an error response shows no toast, and the fragment gets
                    // only the 65593.
                    if (aliyunIoTResponse == null) return;
                    ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),aliyunIoTResponse);
                }
                break;
            }
            case 20603:{
                LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment",Message.obtain(null,65593,message.what,0));
                if (message.arg1 == 0){
                    // Reads the mode from the reply bundle under the key that setPushOpen also
                    // writes into its request bundle. If it is missing or empty, no success toast
                    // or result is sent.
                    String noticeMode = bundle.getString("noticeMode");
                    if (TextUtils.isEmpty(noticeMode))  return;
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), MyApplication.getResourcesContext().getResources().getString(R.string.SET_SUCCESS));
                    LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment", Message.obtain(null, 20603, 0, 0, noticeMode));
                }else{
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("error_msg");
                    if (aliyunIoTResponse == null) return;
                    ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),aliyunIoTResponse);
                }
                break;
            }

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
    public void getIsOpen(){
        // The pooled object is both the carrier of the request and the message obj. Its bundle
        // holds the request under the "AliyunIoTRequest" key.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/living/message/device/notice/user/config/get");
        aliyunIoTRequest.setAPIVersion("1.0.0");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        bundle.putParcelable("AliyunIoTRequest",aliyunIoTRequest);
        // The what value 20602 routes the reply to the matching case in CallBack.
        Message message = Message.obtain(null, 20602, 1, 0,parcelablePoolObject);
        Model.peekInstance().requestAliyun(message,this);
        // Posted after the request is handed to Model, with the request tag as arg1, so the
        // fragment can match it to the 65593 posted on the reply.
        LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment",Message.obtain(null,65592,20602,0));
    }
    public void setPushOpen(String open){
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/living/message/device/notice/user/config/set");
        aliyunIoTRequest.setAPIVersion("1.0.0");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        // The mode goes both into the API params, where the server receives it, and into the
        // bundle under "noticeMode", the key the 20603 branch reads.
        aliyunIoTRequest.getParams().put("noticeMode",open);
        bundle.putParcelable("AliyunIoTRequest",aliyunIoTRequest);
        bundle.putString("noticeMode",open);
        Message message = Message.obtain(null, 20603, 1, 0,parcelablePoolObject);
        Model.peekInstance().requestAliyun(message,this);
        LiveDataBusController.getInstance().sendBusMessage("ReceiveAlarmSwitchFragment",Message.obtain(null,65592,20603,0));
    }
}
