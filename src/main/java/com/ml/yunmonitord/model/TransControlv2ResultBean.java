/*
 * Holds a TransControlv2 reply, a result code, the device payload text and an operation status,
 * exposed through getters only.
 */
package com.ml.yunmonitord.model;

/**
 * TransControlv2 服务的回复：ResultCode 0 时 Payload 为设备返回的 JSON 文本
 */
public class TransControlv2ResultBean {

    private int ResultCode;
    private String Payload;
    private int OperateStatus;

    public int getResultCode() {
        return ResultCode;
    }

    public String getPayload() {
        return Payload;
    }

    public int getOperateStatus() {
        return OperateStatus;
    }
}
