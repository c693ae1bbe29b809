/*
 * Keeps the volume in a nested DataBean, following the Data.AudioOutVol path, and both levels are
 * Parcelable. AudioBean writes DataBean with writeParcelable, which stores DataBean's class name
 * and then calls DataBean.writeToParcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Speaker volume of a device, Data.AudioOutVol, as read and as sent back.
 */
public class AudioBean implements Parcelable {

    /**
     * There is no setter for Data, so a volume change is made through getData().setAudioOutVol on
     * the instance already held; with the no-argument constructor, Data stays null until something
     * fills it.
     */
    private DataBean Data;

    public AudioBean() {
    }

    protected AudioBean(Parcel in) {
        // The DataBean loader lets readParcelable find the class by the name writeParcelable
        // stored; a null Data comes back null.
        Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private int AudioOutVol;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            AudioOutVol = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(AudioOutVol);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getAudioOutVol() {
            return AudioOutVol;
        }

        public void setAudioOutVol(int AudioOutVol) {
            this.AudioOutVol = AudioOutVol;
        }
    }
}
