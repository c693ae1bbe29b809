/*
 * Carries a voice configuration reply, a result code plus the ResList text, and parcels both in a
 * fixed order, int first and then string. It has getters only, so this class never changes the
 * values once they are filled in.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音配置回复，ResList 为 JSON 文本，由调用方再解析
 */
public class VoiceConfigBean implements Parcelable {

    private int ResultCode;
    /**
     * Kept as raw text; a null ResList survives parcelling as null.
     */
    private String ResList;

    public VoiceConfigBean() {
    }

    /**
     * Reads the int before the string, the same order writeToParcel uses.
     */
    protected VoiceConfigBean(Parcel in) {
        this.ResultCode = in.readInt();
        this.ResList = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
        dest.writeString(this.ResList);
    }

    public static final Creator<VoiceConfigBean> CREATOR = new Creator<VoiceConfigBean>() {
        @Override
        public VoiceConfigBean createFromParcel(Parcel source) {
            return new VoiceConfigBean(source);
        }

        @Override
        public VoiceConfigBean[] newArray(int size) {
            return new VoiceConfigBean[size];
        }
    };

    public int getResultCode() {
        return ResultCode;
    }

    public String getResList() {
        return ResList;
    }
}
