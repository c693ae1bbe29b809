/*
 * Filled through setters. AudioNo is 0 and Title is null until they are set, and nothing here
 * checks either value.
 */
package com.ml.yunmonitord.model;

/**
 * One alarm sound choice: the device's audio number and the title shown for it.
 */
public class AlarmVoiceBean {

    private int AudioNo;
    private String Title;

    public int getAudioNo() {
        return AudioNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setAudioNo(int AudioNo) {
        this.AudioNo = AudioNo;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
