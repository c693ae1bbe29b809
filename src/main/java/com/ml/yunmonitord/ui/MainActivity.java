/*
 * Screen that, on creation, packs an AliyunIoTRequest for the ping path into a pooled
 * ParcelablePoolObject's Bundle. It hands that object to Model.requestAliyun with itself as the
 * HttpResultCallBack, so the result comes back through CallBack as a Message. testPing sends a
 * comparable ping directly through the IoT SDK client instead of going through Model.
 */
package com.ml.yunmonitord.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;

public class MainActivity extends AppCompatActivity implements HttpResultCallBack {
    private final static String TAG = "MainActivity";

    private void testPing() {
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)    // https协议
                .setPath("/kit/debug/ping") // 接口path信息
                .setApiVersion("1.0.0")     // 接口版本
                .addParam("input", "测试")    // 添加接口入参
                .build();
        // A client is taken from the SDK factory for each call, and a successful response is only
        // logged by its message text.
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                Log.e(TAG, "IoTResponse" + response.getMessage());
            }
        });
    }

    @Override
    public void CallBack(Message msg) {
        // msg.obj must be a ParcelablePoolObject; any other object makes this cast throw
        // ClassCastException.
        ParcelablePoolObject obj = (ParcelablePoolObject) msg.obj;
        Bundle data = obj.getData();
        switch (msg.what) {
            // Same what value that onCreate puts on the outgoing request message.
            case 65537: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Takes a pooled object from the Model singleton; its Bundle carries the request under the
        // key "AliyunIoTRequest".
        ParcelablePoolObject obj = Model.peekInstance().getPoolObject();
        Bundle data = obj.getData();

        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/kit/debug/ping");     // 接口path信息
        aliyunIoTRequest.setAPIVersion("1.0.0");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.getParams().put("input", "ces");

        data.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        // Built with what 65537, arg1 0x01, arg2 0x00 and no target Handler; the pool object
        // holding the request travels in obj.
        Message message = Message.obtain(null, 65537, 0x01, 0x00, obj);
        Model.peekInstance().requestAliyun(message, this);
    }

}
