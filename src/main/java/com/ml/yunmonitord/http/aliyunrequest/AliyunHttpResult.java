/*
 * Adapts the Aliyun IoT SDK callback to the app's Message-based result delivery. The two-argument
 * constructor builds an IoTRequest from the AliyunIoTRequest parcelable in the message's pooled
 * object, and YunRequestUtils then sends it. When the SDK calls onResponse or onFailure, the
 * message gets arg1 set to 0 for success or 1 for error, and a payload under "success_msg" or
 * "error_msg". The pending entry is then removed and the receiver is called once on the main
 * thread, after which the pooled object is freed. A null callBack, which is what cancellation
 * leaves behind, stops any delivery.
 */
package com.ml.yunmonitord.http.aliyunrequest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.ApiException;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.presenter.DeviceSetFragmentPersenter;

public class AliyunHttpResult implements IoTCallback {

    public HttpResultCallBack callBack;
    public Message msg;
    public IoTRequest mIoTRequest;

    /**
     * This constructor builds no request, so mIoTRequest stays null and httpHelp refuses to send
     * it.
     */
    public AliyunHttpResult(Message msg) {
        this.msg = msg;
    }

    public AliyunHttpResult(Message msg, HttpResultCallBack callBack) {
        this.msg = msg;
        this.callBack = callBack;
        creatIoTRequest();
    }

    private void creatIoTRequest(){
        // Requires msg.obj to be a ParcelablePoolObject, or the cast throws. If the
        // "AliyunIoTRequest" entry is absent, mIoTRequest stays null.
        AliyunIoTRequest aliyunIoTRequest = ((ParcelablePoolObject) msg.obj).getData().getParcelable("AliyunIoTRequest");
        if(aliyunIoTRequest == null) return;
        IoTRequestBuilder builder = new IoTRequestBuilder();

        // Only fields that are present are copied. Null scheme, auth type or params are skipped,
        // and empty version, host or path strings are left unset on the builder.
        if(aliyunIoTRequest.getScheme() !=null){
            builder.setScheme(aliyunIoTRequest.getScheme());
        }

        if (!TextUtils.isEmpty(aliyunIoTRequest.getAPIVersion())) {
            builder.setApiVersion(aliyunIoTRequest.getAPIVersion());
        }

        if (!TextUtils.isEmpty(aliyunIoTRequest.getHost())) {
            builder.setHost(aliyunIoTRequest.getHost());
        }

        if (!TextUtils.isEmpty(aliyunIoTRequest.getPath())) {
            builder.setPath(aliyunIoTRequest.getPath());
        }

        if (aliyunIoTRequest.getAuthType() != null) {
            builder.setAuthType(aliyunIoTRequest.getAuthType());
        }

        if (aliyunIoTRequest.getParams() != null) {
            builder.setParams(aliyunIoTRequest.getParams());
        }

        mIoTRequest = builder.build();
    }

    private void formatMsg(Message msg, AliyunIoTResponse response) {
        // Any code other than 200 counts as an error. For example, a 401 response is stored whole
        // under "error_msg" as a parcelable with arg1 = 1.
        if (response.getCode() != 200) {
            formatErrorMsg(msg, response);
        } else {
            formatSuccessMsg(msg, response);
        }
        callBack(msg);
    }

    public void callBack(Message msg) {
        try {
            // Leaving the pending map first means a later cancelHttp no longer finds this entry.
            // The receiver itself runs on the main looper.
            YunRequestUtils.getIntance().removeMsg(AliyunHttpResult.this);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        try {
                            callBack.CallBack(msg);
                            // Clearing callBack after the first delivery makes a second
                            // callBack(msg) post a no-op.
                            callBack = null;
                            Model.peekInstance().freePoolObject(((ParcelablePoolObject) msg.obj));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If posting fails, the pooled object is freed here instead of in the Runnable.
            Model.peekInstance().freePoolObject(((ParcelablePoolObject) msg.obj));
        }
    }

    public void formatErrorMsg(Message msg, AliyunIoTResponse response) {
        msg.arg1 = 1;
        ((ParcelablePoolObject) msg.obj).getData().putParcelable("error_msg", response);
    }

    /**
     * This variant stores a String, not a parcelable, under "error_msg", and sets arg2 to -1. That
     * lets receivers tell a transport failure from a server error response.
     */
    public void formatErrorMsg(Message msg, String ms) {
        msg.arg1 = 1;
        msg.arg2 = -1;
        ((ParcelablePoolObject) msg.obj).getData().putString("error_msg", ms);

    }

    public void formatSuccessMsg(Message msg, AliyunIoTResponse response) {
        msg.arg1 = 0;
        ((ParcelablePoolObject) msg.obj).getData().putParcelable("success_msg", response);
    }


    @Override
    public void onFailure(IoTRequest ioTRequest, Exception e) {
        // A null callBack means the request was cancelled, so nothing is written or delivered.
        if(callBack != null) {
            String message = ApiException.whatException(e);
            formatErrorMsg(msg, message);
            // In this one case arg2 is overridden from -1 to 2: what 65546, a
            // DeviceSetFragmentPersenter receiver, and a reset-type HTTP code.
            if (msg.what == 65546 && callBack instanceof DeviceSetFragmentPersenter && ApiException.isReset(e)) {
                msg.arg2 = 2;
            }
            callBack(msg);
        }
    }

    @Override
    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        if(callBack != null) {
            // The SDK response is converted to the app's parcelable type so it can be put into the
            // message's Bundle.
            AliyunIoTResponse response = AliyunIoTResponse.IoTResponseToAliyunIoTResponse(ioTResponse);
            formatMsg(msg, response);
        }
    }
}
