/*
 * Holds six yes/no flags for which features the live-view page may offer. The flags are filled
 * from the device's ability reply, and the object can pass between components as a Parcelable. A
 * fresh instance has every flag false until the conversion method runs or a parcel is read. The
 * getters only report what one of those two set.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播页可用的功能，由设备的 LiveViewAbility 回复转换而来
 */
public class LiveViewAbilityBean implements Parcelable {

    private boolean hasReplay;
    private boolean hasSounds;
    private boolean hasTalk;
    private boolean hasPTZControl;
    private boolean hasLightConfig;
    private boolean hasVideoEffect;

    public LiveViewAbilityBean() {
    }

    /**
     * Each boolean travels as one byte, 1 for true and 0 for false. On reading, any non-zero byte
     * counts as true. The six are read in the same order writeToParcel writes them.
     */
    protected LiveViewAbilityBean(Parcel in) {
        this.hasReplay = in.readByte() != 0;
        this.hasSounds = in.readByte() != 0;
        this.hasTalk = in.readByte() != 0;
        this.hasPTZControl = in.readByte() != 0;
        this.hasLightConfig = in.readByte() != 0;
        this.hasVideoEffect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.hasReplay ? 1 : 0));
        dest.writeByte((byte) (this.hasSounds ? 1 : 0));
        dest.writeByte((byte) (this.hasTalk ? 1 : 0));
        dest.writeByte((byte) (this.hasPTZControl ? 1 : 0));
        dest.writeByte((byte) (this.hasLightConfig ? 1 : 0));
        dest.writeByte((byte) (this.hasVideoEffect ? 1 : 0));
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor. newArray serves the
     * platform when it needs typed arrays.
     */
    public static final Creator<LiveViewAbilityBean> CREATOR = new Creator<LiveViewAbilityBean>() {
        @Override
        public LiveViewAbilityBean createFromParcel(Parcel source) {
            return new LiveViewAbilityBean(source);
        }

        @Override
        public LiveViewAbilityBean[] newArray(int size) {
            return new LiveViewAbilityBean[size];
        }
    };

    /**
     * 设备对某项功能回复 1 即为支持
     */
    public void aliyunLiveViewAbilityBeanToLiveViewAbilityBean(AliyunLiveViewAbilityBean bean) {
        // Every flag is overwritten, so calling this again with a newer reply fully replaces the
        // old state. Values such as 0, 2 or -1 all give false. For example, Replay 1 and Talk 2
        // give hasReplay true and hasTalk false.
        hasReplay = bean.getReplay() == 1;
        hasSounds = bean.getSounds() == 1;
        hasTalk = bean.getTalk() == 1;
        hasPTZControl = bean.getPtzControl() == 1;
        hasLightConfig = bean.getLightConfig() == 1;
        hasVideoEffect = bean.getVideoEffect() == 1;
    }

    public boolean isHasReplay() {
        return hasReplay;
    }

    public boolean isHasSounds() {
        return hasSounds;
    }

    public boolean isHasTalk() {
        return hasTalk;
    }

    public boolean isHasPTZControl() {
        return hasPTZControl;
    }

    public boolean isHasLightConfig() {
        return hasLightConfig;
    }

    public boolean isHasVideoEffect() {
        return hasVideoEffect;
    }
}
