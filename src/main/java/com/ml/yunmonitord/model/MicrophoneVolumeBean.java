/*
 * Carries the input and output audio volumes of a device and can be parcelled between components.
 * Both values are plain ints, 0 on a new instance, with no range check here. The parcel carries
 * them as two ints in a fixed order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 麦克风/喇叭音量（Payload.Data）
 */
public class MicrophoneVolumeBean implements Parcelable {

    private int AudioInVol;
    private int AudioOutVol;

    public MicrophoneVolumeBean() {
    }

    /**
     * Reads the input volume first and the output volume second, the order writeToParcel uses.
     * Swapping one side would silently exchange the two volumes.
     */
    protected MicrophoneVolumeBean(Parcel in) {
        this.AudioInVol = in.readInt();
        this.AudioOutVol = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AudioInVol);
        dest.writeInt(this.AudioOutVol);
    }

    public static final Creator<MicrophoneVolumeBean> CREATOR = new Creator<MicrophoneVolumeBean>() {
        @Override
        public MicrophoneVolumeBean createFromParcel(Parcel source) {
            return new MicrophoneVolumeBean(source);
        }

        @Override
        public MicrophoneVolumeBean[] newArray(int size) {
            return new MicrophoneVolumeBean[size];
        }
    };

    public int getAudioInVol() {
        return AudioInVol;
    }

    public void setAudioInVol(int AudioInVol) {
        this.AudioInVol = AudioInVol;
    }

    public int getAudioOutVol() {
        return AudioOutVol;
    }

    public void setAudioOutVol(int AudioOutVol) {
        this.AudioOutVol = AudioOutVol;
    }
}
