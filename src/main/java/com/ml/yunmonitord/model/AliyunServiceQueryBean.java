/*
 * An immutable pair of strings, fixed in the constructor and exposed only by getters; nothing here
 * parses the JSON or the time.
 */
package com.ml.yunmonitord.model;

/**
 * A cached device reply read from the database: its JSON content and the time it was stored, in
 * milliseconds as a decimal string.
 */
public class AliyunServiceQueryBean {

    private String content;
    private String time;

    public AliyunServiceQueryBean(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
