/*
 * Tracks and sends Aliyun IoT requests. httpHelp registers each AliyunHttpResult in httpMap before
 * sending it through the SDK with a 15-second timeout wrapper. An entry leaves the map when its
 * result is delivered (removeMsg) or when it is cancelled. Cancelling nulls the entry's callBack,
 * so a response that arrives later is dropped by AliyunHttpResult.
 */
package com.ml.yunmonitord.http.aliyunrequest;

import android.os.Message;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTTimeOutCallback;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.Map;

public class YunRequestUtils {

    public static YunRequestUtils htp;

    /**
     * Creates the shared instance lazily on the first call and returns the same one afterwards.
     */
    public static YunRequestUtils getIntance() {
        if (htp == null) htp = new YunRequestUtils();
        return htp;
    }

    /**
     * Pending requests keyed by their result object. Entries leave on delivery (on the SDK's worker
     * thread) or cancellation (on the main thread), so the map is a concurrent one.
     */
    public ConcurrentHashMap<AliyunHttpResult, Message> httpMap = new ConcurrentHashMap<>();

    /**
     * Removes every pending entry whose receiver equals callBack. Nulling callBack makes any
     * in-flight reply for those entries deliver nothing.
     */
    public void cancelHttp(HttpResultCallBack callBack) {
        if (callBack == null) return;
        Iterator<Map.Entry<AliyunHttpResult, Message>> iterator = httpMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<AliyunHttpResult, Message> next = iterator.next();
            if (callBack.equals(next.getKey().callBack)) {
                next.getKey().callBack = null;
                iterator.remove();
            }
        }
    }

    /**
     * Removes only the first entry matching both receiver and what, and nulls its callBack. A
     * non-positive msg_what is ignored.
     */
    public void cancelHttp(HttpResultCallBack callBack, int msg_what) {
        if (callBack == null||msg_what<=0) return;
        Iterator<Map.Entry<AliyunHttpResult, Message>> iterator = httpMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<AliyunHttpResult, Message> next = iterator.next();
            if (callBack.equals(next.getKey().callBack) && msg_what == next.getKey().msg.what) {
                next.getKey().callBack = null;
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Returns false, without registering anything, when AliyunHttpResult could not build a request
     * from the message.
     */
    public boolean httpHelp(Message msg, AliyunHttpResult aliyunHttpResult) {
        if (aliyunHttpResult == null || aliyunHttpResult.mIoTRequest == null) return false;

        // The entry is registered before sending so a cancel issued while the request is in flight
        // can still find it.
        httpMap.put(aliyunHttpResult, msg);

        /**
         * 如果需要对请求进行超时控制,使用IoTTimeOutCallback替换IoTCallback,如下
         */
        IoTCallback callback = new IoTTimeOutCallback(aliyunHttpResult, 15000L);
        // A client is obtained from a new factory for each request. The timeout wrapper passes
        // replies through to aliyunHttpResult.
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(aliyunHttpResult.mIoTRequest, callback);
        return true;
    }

    /**
     * Called by AliyunHttpResult just before it posts the result, so a delivered request is no
     * longer cancellable.
     */
    public void removeMsg(AliyunHttpResult callBack) {
        httpMap.remove(callBack);
    }
}
