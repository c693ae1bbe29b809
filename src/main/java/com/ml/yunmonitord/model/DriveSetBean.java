/*
 * Holds three deterrence settings as ints, with getters, setters and Parcel support. writeToParcel
 * and the Parcel constructor both use the order Duration, EnableAudio, EnableLight, and the two
 * must stay matched.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deterrence settings of a device: sound and light on alarm (1 on) and how long they last.
 */
public class DriveSetBean implements Parcelable {

    private int Duration;
    /**
     * This is an int, not a boolean. The class note gives only 1 as on, and a new bean starts at
     * 0.
     */
    private int EnableAudio;
    private int EnableLight;

    public DriveSetBean() {
    }

    /**
     * Reads the three ints in written order. A swap would, for example, put the duration into
     * EnableAudio.
     */
    protected DriveSetBean(Parcel in) {
        Duration = in.readInt();
        EnableAudio = in.readInt();
        EnableLight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Duration);
        dest.writeInt(EnableAudio);
        dest.writeInt(EnableLight);
    }

    /**
     * Android uses this to rebuild the settings. newArray only allocates an empty array.
     */
    public static final Creator<DriveSetBean> CREATOR = new Creator<DriveSetBean>() {
        @Override
        public DriveSetBean createFromParcel(Parcel source) {
            return new DriveSetBean(source);
        }

        @Override
        public DriveSetBean[] newArray(int size) {
            return new DriveSetBean[size];
        }
    };

    public int getDuration() {
        return Duration;
    }

    public int getEnableAudio() {
        return EnableAudio;
    }

    public int getEnableLight() {
        return EnableLight;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public void setEnableAudio(int EnableAudio) {
        this.EnableAudio = EnableAudio;
    }

    public void setEnableLight(int EnableLight) {
        this.EnableLight = EnableLight;
    }
}
