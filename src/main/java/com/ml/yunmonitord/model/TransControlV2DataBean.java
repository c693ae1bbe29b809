/*
 * Forms the payload of a TransControlv2 request, naming the query or set type, the device and
 * channel, with the settings in Data.
 */
package com.ml.yunmonitord.model;

import com.google.gson.JsonObject;

/**
 * TransControlv2 的 Payload：Type 0 查询 1 设置，Dev、Ch 指定设备与通道
 */
public class TransControlV2DataBean {

    private int Type;
    private int Dev;
    private int Ch;
    /**
     * A Gson JsonObject, so any settings structure can be carried without a dedicated class.
     */
    private JsonObject Data;

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setDev(int Dev) {
        this.Dev = Dev;
    }

    public void setCh(int Ch) {
        this.Ch = Ch;
    }

    public JsonObject getData() {
        return Data;
    }

    public void setData(JsonObject Data) {
        this.Data = Data;
    }
}
