/*
 * Pairs an alarm event name with its notice switch; only the switch can be changed afterwards.
 */
package com.ml.yunmonitord.model;

/**
 * 一种报警事件的推送开关
 */
public class PushSetBean {

    private String EventName;
    private boolean NoticeEnabled;

    public String getEventName() {
        return EventName;
    }

    public boolean isNoticeEnabled() {
        return NoticeEnabled;
    }

    public void setNoticeEnabled(boolean NoticeEnabled) {
        this.NoticeEnabled = NoticeEnabled;
    }
}
