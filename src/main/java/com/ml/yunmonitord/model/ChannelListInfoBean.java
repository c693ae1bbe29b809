/*
 * Moves a recorder's channel list through Android Parcels. The outer bean writes its result code
 * and then the channels as a typed list. Each ChannelStatusBean writes its own five fields, and
 * the two CREATOR objects rebuild both levels on the other side. In every class the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, since a Parcel
 * holds no field names.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Channel list of a recorder: the result code and, per channel, its number, name, online status
 * (1 online) and the rates of its main and sub streams.
 */
public class ChannelListInfoBean implements Parcelable {

    private int ResultCode;
    private List<ChannelStatusBean> ChannelStatus;

    public ChannelListInfoBean() {
    }

    protected ChannelListInfoBean(Parcel in) {
        ResultCode = in.readInt();
        // createTypedArrayList builds each entry through ChannelStatusBean.CREATOR; a list written
        // as null comes back as null, not as an empty list.
        ChannelStatus = in.createTypedArrayList(ChannelStatusBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ResultCode);
        // writeTypedList writes the count and then each channel's own writeToParcel output, so it
        // must stay after ResultCode to match the constructor.
        dest.writeTypedList(ChannelStatus);
    }

    public static final Creator<ChannelListInfoBean> CREATOR = new Creator<ChannelListInfoBean>() {
        @Override
        public ChannelListInfoBean createFromParcel(Parcel source) {
            return new ChannelListInfoBean(source);
        }

        @Override
        public ChannelListInfoBean[] newArray(int size) {
            return new ChannelListInfoBean[size];
        }
    };

    public List<ChannelStatusBean> getChannelStatus() {
        return ChannelStatus;
    }

    public void setChannelStatus(List<ChannelStatusBean> ChannelStatus) {
        this.ChannelStatus = ChannelStatus;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * One channel entry; it must be Parcelable so the outer list can be written with
     * writeTypedList and read with createTypedArrayList.
     */
    public static class ChannelStatusBean implements Parcelable {

        private int Channel;
        private String ChannelName;
        private int Status;
        private String MainRate;
        private String SubRate;

        public ChannelStatusBean() {
        }

        /**
         * Reads int, string, int, string, string, the same sequence writeToParcel uses; swapping
         * two fields of the same type would not fail but would silently exchange their values.
         */
        protected ChannelStatusBean(Parcel in) {
            Channel = in.readInt();
            ChannelName = in.readString();
            Status = in.readInt();
            MainRate = in.readString();
            SubRate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Channel);
            dest.writeString(ChannelName);
            dest.writeInt(Status);
            dest.writeString(MainRate);
            dest.writeString(SubRate);
        }

        public static final Creator<ChannelStatusBean> CREATOR = new Creator<ChannelStatusBean>() {
            @Override
            public ChannelStatusBean createFromParcel(Parcel source) {
                return new ChannelStatusBean(source);
            }

            @Override
            public ChannelStatusBean[] newArray(int size) {
                return new ChannelStatusBean[size];
            }
        };

        public int getChannel() {
            return Channel;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public String getMainRate() {
            return MainRate;
        }

        /**
         * Status and the two rates have getters but no setters in this class.
         */
        public int getStatus() {
            return Status;
        }

        public String getSubRate() {
            return SubRate;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public void setChannelName(String ChannelName) {
            this.ChannelName = ChannelName;
        }
    }
}
