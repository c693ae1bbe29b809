/*
 * Holds a server message with public title, message and beginTime fields; only title and message
 * have getters.
 */
package com.ml.yunmonitord.model;

/**
 * 站内信，beginTime 为秒数字符串
 */
public class ServerNotifyBean {

    public String beginTime;
    public String title;
    public String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
