/*
 * Handles two 4G card requests through Card4GController, with this presenter as the callback:
 * creating a prepaid payment order and fetching the card's order list. CallBack relays each result
 * to the view under the request code in what, with arg1 as the status, and attaches the parsed
 * data on success. On failure it toasts the error, which may be a plain String or an
 * AliyunIoTResponse, and sends the view the status with no data. For the order list it first sends
 * 65593 with the request code in arg1.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Card4GDetailsFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = parcelablePoolObject.getData();
        switch (msg.what) {
            //创建预支付订单
            case 65677: {
                //成功
                if (msg.arg1 == 0) {
                    // The order data comes in success_msg, but its timestamp is taken from the
                    // httpRequest string in the Bundle, parsed as JSON.
                    PrepayIdBean prepayIdBean = bundle.getParcelable("success_msg");
                    String request = bundle.getString("httpRequest");
                    try {
                        JSONObject response = new JSONObject(request);
                        String timeStamp = response.getString("timeStamp");
                        prepayIdBean.setTimeStamp(timeStamp);
                    } catch (JSONException jsonException) {
                        // If the request string is not JSON or has no timeStamp key, the view
                        // receives a message with arg1 1 here.
                        MessageToView(Message.obtain(null, msg.what, 1, 0));
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, prepayIdBean));
                } else {
                    Object object = bundle.get("error_msg");
                    // An error_msg of any other type, or none at all, gives no toast, but the view
                    // is still told of the failure.
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(),
                                (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(),
                                ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                }
            }
            break;
            case 65681:
                // Sent before the result is checked, so the view gets it on success and failure
                // alike.
                MessageToView(Message.obtain(null, 65593, 65681, 0));
                //成功
                if (msg.arg1 == 0) {
                    // The list is null if success_msg is missing, and it is passed to the view as
                    // it is.
                    ArrayList<TrafficPackageBean> trafficPackageBeanList = bundle.getParcelableArrayList("success_msg");
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, trafficPackageBeanList));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(),
                                (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(),
                                ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                }
                break;
        }
    }
    public boolean creatPrepayid(TrafficPackageBean trafficPackageBean,String dienN) {
        return Card4GController.getInstance().creatPrepayid(trafficPackageBean,dienN,this);
    }
    public boolean getCard4gOrder(String dn) {
        return Card4GController.getInstance().getCard4gOrder(dn,this);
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
