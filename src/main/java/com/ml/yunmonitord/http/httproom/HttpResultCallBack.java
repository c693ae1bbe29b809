/*
 * Single-method receiver that Model calls once per request; the bundle is cleared right after
 * CallBack returns.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;

/**
 * Receives the result of a request on the main thread: msg.what is the request code, arg1 is 0 for
 * success and 1 for failure, and msg.obj is the request's ParcelablePoolObject, whose bundle holds
 * "success_msg" or "error_msg".
 */
public interface HttpResultCallBack {

    void CallBack(Message msg);
}
