/*
 * Pairs a pass-through request (handle, target url, JSON text) with the place its outcome lands.
 * The same object goes out with the request fields filled in and comes back with resultData or
 * errorMsg set. The type parameter fixes what resultData holds.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备的透传请求任务：url 指定设备上的目标，context 为 JSON 文本；
 * 完成后 resultData 为解析后的结果，失败时 errorMsg 为原因
 */
public class I8HTransRequestBean<T> {

    private long userHandler;
    private String url;
    private String context;
    private T resultData;
    private String errorMsg;

    public long getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(long userHandler) {
        this.userHandler = userHandler;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
