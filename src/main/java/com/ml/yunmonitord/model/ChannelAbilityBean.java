/*
 * Holds two channel ability flags as booleans. aliyunChannelAbilityBeanToChannelAbilityBean
 * derives them from the numeric Aliyun form, and writeToParcel and the Parcel constructor carry
 * them as one byte each, encode flag first.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which config services a channel answers, converted from its Aliyun form.
 */
public class ChannelAbilityBean implements Parcelable {

    private boolean hasEncodeConfig;
    private boolean hasRecordConfig;

    public ChannelAbilityBean() {
    }

    protected ChannelAbilityBean(Parcel in) {
        // A nonzero byte is true, and the read order matches the write order.
        hasEncodeConfig = in.readByte() != 0;
        hasRecordConfig = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasEncodeConfig ? 1 : 0));
        dest.writeByte((byte) (hasRecordConfig ? 1 : 0));
    }

    public static final Creator<ChannelAbilityBean> CREATOR = new Creator<ChannelAbilityBean>() {
        @Override
        public ChannelAbilityBean createFromParcel(Parcel source) {
            return new ChannelAbilityBean(source);
        }

        @Override
        public ChannelAbilityBean[] newArray(int size) {
            return new ChannelAbilityBean[size];
        }
    };

    /**
     * A function is there when the device reports it with 1.
     */
    public void aliyunChannelAbilityBeanToChannelAbilityBean(AliyunChannelAbilityBean bean) {
        // Only an exact 1 yields true, so a reported 0 or 2 both mean absent. Each call replaces
        // both flags, and a null bean throws NullPointerException.
        hasEncodeConfig = bean.getEncodeConfig() == 1;
        hasRecordConfig = bean.getRecordConfig() == 1;
    }

    public boolean isHasEncodeConfig() {
        return hasEncodeConfig;
    }

    public boolean isHasRecordConfig() {
        return hasRecordConfig;
    }
}
