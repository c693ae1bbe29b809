/*
 * Gathers the parameters of one TransControlv2 request through setters; Payload is the only field
 * that can also be read back.
 */
package com.ml.yunmonitord.model;

/**
 * TransControlv2 服务的请求参数
 */
public class TransControlV2Bean {

    private int TransType;
    private String TransUrl;
    private int Opt;
    private int PayloadType;
    /**
     * PayloadLen is set on its own, so setPayload does not update it; callers must set both when
     * the payload text changes.
     */
    private int PayloadLen;
    private String Payload;

    public void setTransType(int TransType) {
        this.TransType = TransType;
    }

    public void setTransUrl(String TransUrl) {
        this.TransUrl = TransUrl;
    }

    public void setOpt(int Opt) {
        this.Opt = Opt;
    }

    public void setPayloadType(int PayloadType) {
        this.PayloadType = PayloadType;
    }

    public void setPayloadLen(int PayloadLen) {
        this.PayloadLen = PayloadLen;
    }

    public String getPayload() {
        return Payload;
    }

    public void setPayload(String Payload) {
        this.Payload = Payload;
    }
}
