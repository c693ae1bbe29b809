/*
 * Id, Name, Type, Times and AudioDataUrl are stored exactly as set, with no validation or derived
 * values. The class is not Parcelable, so it cannot go into a Bundle as it stands.
 */
package com.ml.yunmonitord.model;

/**
 * 设备上的一个语音文件
 */
public class VoiceListBean {

    private int Id;
    private String Name;
    private int Type;
    private int Times;
    private String AudioDataUrl;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
    }

    public String getAudioDataUrl() {
        return AudioDataUrl;
    }

    public void setAudioDataUrl(String AudioDataUrl) {
        this.AudioDataUrl = AudioDataUrl;
    }
}
