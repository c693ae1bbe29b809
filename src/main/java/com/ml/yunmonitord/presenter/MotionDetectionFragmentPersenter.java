/*
 * Wraps the motion detection and alarm sound requests into the device's TransControlv2
 * pass-through call and hands the decoded replies to the view. Each public method fixes a
 * TransUrl, a type and a data object and goes through transData, which nests them as a
 * Gson-encoded payload inside the service arguments. CallBack then sorts the replies by request
 * code, and only the set request ends in a toast rather than a view message.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Motion detection settings through the device's TransControlv2 service: the configuration
 * (get 65711, set 65712) and the alarm sound list (65794). Replies go to the view with arg1 0 and
 * the decoded bean, or arg1 1 after an error toast.
 */
public class MotionDetectionFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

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
        // This presenter's pending requests are cancelled when it is destroyed.
        Model.peekInstance().cancelHttp(this);
    }

    public void getSoundBean(DeviceInfoBean deviceInfoBean) {
        // The queries send a new AlarmMessageBean as Data, serialized by Gson just like the set
        // request's bean.
        transData(deviceInfoBean, "frmAudioAlarmCfg", 0, new AlarmMessageBean(), 65794);
    }

    public void getMotionDetectionInfo(DeviceInfoBean deviceInfoBean) {
        transData(deviceInfoBean, "frmMotionDetectPara", 0, new AlarmMessageBean(), 65711);
    }

    public void setMotionDetectionInfo(MotionDetectionBean motionDetectionBean, DeviceInfoBean deviceInfoBean) {
        transData(deviceInfoBean, "frmMotionDetectPara", 1, motionDetectionBean, 65712);
    }

    /**
     * type 0 queries, 1 sets; data is the payload's Data.
     */
    private void transData(DeviceInfoBean deviceInfoBean, String transUrl, int type, Object data, int what) {
        // Without a device nothing is sent and the view gets no 65592.
        if (deviceInfoBean == null) {
            return;
        }
        Map<String, Object> bodyArg = new HashMap<>();
        bodyArg.put("Type", type);
        bodyArg.put("Dev", 1);
        bodyArg.put("Ch", 1);
        bodyArg.put("Data", data);
        // Gson serializes the whole map with the bean inside, so the device gets the payload as a
        // JSON string nested in the outer request.
        String payload = new Gson().toJson(bodyArg);
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl);
            requestJSON.put("PayloadType", 0);
            // PayloadLen counts the payload string's Java chars.
            requestJSON.put("PayloadLen", payload.length());
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(what, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
            // The view hears of the request only after aliyunService returns; a JSONException
            // skips both.
            MessageToView(Message.obtain(null, 65592, what, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        MessageToView(Message.obtain(null, 65593, msg.what, 0));
        // On failure the error is toasted and the view gets the request code back with arg1 1, so
        // it learns which request failed.
        if (msg.arg1 != 0) {
            Object error = bundle.get("error_msg");
            if (error instanceof String) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
            } else if (error instanceof AliyunIoTResponse) {
                ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) error);
            }
            MessageToView(Message.obtain(null, msg.what, 1, 0));
            return;
        }
        switch (msg.what) {
            case 65711:
            case 65794:
                // A reply the device refused decodes to null.
                Object bean = bundle.getParcelable("success_msg");
                MessageToView(Message.obtain(null, msg.what, bean == null ? 1 : 0, 0, bean));
                break;
            case 65712:
                OSDPayloadBean osdPayloadBean = bundle.getParcelable("success_msg");
                // Success needs a Result present and equal to 0; a missing bean or Result counts
                // as failure. This request sends the view no result message, only a toast.
                if (osdPayloadBean != null && osdPayloadBean.getResult() != null && osdPayloadBean.getResult() == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_failed));
                }
                break;
            default:
                break;
        }
    }
}
