/*
 * Holds a found device name (dn) and its status text (msg), both freely settable.
 */
package com.ml.yunmonitord.model;

/**
 * 搜索到的设备名及其状态信息
 */
public class SearchDnBean {

    private String dn;
    private String msg;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
