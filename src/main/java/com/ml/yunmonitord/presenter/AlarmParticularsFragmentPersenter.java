/*
 * Marks a single pushed alarm message as read. changePushMessageReadState wraps the message's
 * keyId in a one-item list for AlarmController. When the request succeeds, CallBack reads the ids
 * back from the request's requestDTO and updates the controller's read state. No message goes to
 * the view.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.other.StringConstantResource;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmParticularsFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    @Override
    public void onCreat() {

    }


    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = poolObject.getData();
        switch (msg.what) {
            case 65616:
                if (msg.arg1 == 0) {
                    // Exceptions while reading the ids back are caught and ignored, leaving the
                    // read state unchanged; examples are a missing request or a map that is not a
                    // HashMap.
                    try {
                        AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                        HashMap<String, Object> requestMap = (HashMap<String, Object>) request.getParams().get(StringConstantResource.AILYUN_REQUEST_REQUESTDTO);
                        ArrayList<String> data = (ArrayList<String>) requestMap.get("ids");
                        AlarmController.getInstance().changeReadstate(data);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }





    public void changePushMessageReadState(PushMessageBean bean) {
        ArrayList<String> list = new ArrayList<>();
        list.add(bean.getKeyId());
        // Passing this presenter makes CallBack receive the result.
        AlarmController.getInstance().changeReadMessage(list, this);
    }




    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
