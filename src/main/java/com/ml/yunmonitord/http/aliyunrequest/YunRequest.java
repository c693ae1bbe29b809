/*
 * Thin facade over the YunRequestUtils singleton. request wraps the message in an
 * AliyunHttpResult, which builds the SDK request, and passes both to httpHelp. The cancel methods
 * forward unchanged.
 */
package com.ml.yunmonitord.http.aliyunrequest;

import android.os.Message;

import com.ml.yunmonitord.http.httproom.HttpResultCallBack;

public class YunRequest {

    public void cancelHttp(HttpResultCallBack callBack) {
        YunRequestUtils.getIntance().cancelHttp(callBack);
    }

    public void cancelHttp(HttpResultCallBack callBack, int msg_what) {
        YunRequestUtils.getIntance().cancelHttp(callBack, msg_what);
    }

    public void request(Message msg, HttpResultCallBack callBack) {
        YunRequestUtils.getIntance().httpHelp(msg, new AliyunHttpResult(msg, callBack));
    }
}
