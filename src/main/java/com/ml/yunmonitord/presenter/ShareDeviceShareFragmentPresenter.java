/*
 * Passes a share-rule request for a device and a location time zone to ShareController, with
 * itself as the callback. The lifecycle hooks do nothing apart from onDestory, which calls the
 * base class.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.DeviceInfoBean;

public class ShareDeviceShareFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {
    @Override
    public void CallBack(Message message) {
    }

    @Override
    public void onCreat() {


    }

    @Override
    public void onDestory() {

        super.onDestory();

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void getShareRule(DeviceInfoBean deviceInfoBean, String locationTimezone){
        ShareController.getInstance().getShareRule(deviceInfoBean,locationTimezone,this);
    }
}
