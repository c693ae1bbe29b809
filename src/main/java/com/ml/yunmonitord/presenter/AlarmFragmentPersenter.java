/*
 * Deletes alarm messages and marks them as read by sending requests to AlarmController, with
 * itself as the callback. Before a request it sends the view message 65592 with the request code
 * in arg1. When the result arrives it sends 65593 with the same code, so the view can match the
 * two. On success it reads the ids back out of the original request's params and updates
 * AlarmController's local data.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    @Override
    public void onCreat() {

    }


    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = poolObject.getData();
        switch (msg.what) {
            case 65610:
                // Sent before the success check, so the view gets the completion notice whether or
                // not the delete succeeded.
                MessageToView(Message.obtain(null, 65593, 65610, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    // The ids are not in the response. They are taken from the request's
                    // requestDTO map under keyIds and then removed through AlarmController.
                    Map<String, Object> requestMap = (Map<String, Object>) request.getParams().get(StringConstantResource.AILYUN_REQUEST_REQUESTDTO);
                    List<String> data = (List<String>) requestMap.get("keyIds");
                    AlarmController.getInstance().removeMessage(data);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.delet_message_success));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.delet_message_fail));
                }
                break;

            case 65616:
                MessageToView(Message.obtain(null, 65593, 65616, 0));
                if (msg.arg1 == 0) {
                    // Any exception while reading the ids back is caught and ignored, which leaves
                    // the local read state as it was. Unlike delete, a failed request shows no
                    // toast.
                    try {
                        AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                        HashMap<String, Object> requestMap = (HashMap<String, Object>) request.getParams().get(StringConstantResource.AILYUN_REQUEST_REQUESTDTO);
                        List<String> data = (List<String>) requestMap.get("ids");
                        AlarmController.getInstance().changeReadstate(data);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    public void getMoreAlarmMessageData() {
        AlarmController.getInstance().getMoreAlarmMessageData();
    }

    public void deletMessage(List<String> list) {
        AlarmController.getInstance().deletMessage(list, this);
        // Sent whether or not the controller accepted the request, unlike readMessage, which
        // checks the result first.
        MessageToView(Message.obtain(null, 65592, 65610, 0));
    }

    public void getHistoryMessage() {
        AlarmController.getInstance().getHistoryMessage();
    }

    public boolean readMessage(List<String> list) {
        boolean result = AlarmController.getInstance().changeReadMessage(list, this);
        if (result) {
            MessageToView(Message.obtain(null, 65592, 65616, 0));
        }
        return result;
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
}
