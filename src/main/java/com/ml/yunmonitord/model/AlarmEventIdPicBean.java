/*
 * Both values are set once by the constructor, with no setters and no checks, so either may be
 * null.
 */
package com.ml.yunmonitord.model;

/**
 * Links an alarm event id to the URL of its picture.
 */
public class AlarmEventIdPicBean {

    private String eventId;
    private String picUrl;

    public AlarmEventIdPicBean(String eventId, String picUrl) {
        this.eventId = eventId;
        this.picUrl = picUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
