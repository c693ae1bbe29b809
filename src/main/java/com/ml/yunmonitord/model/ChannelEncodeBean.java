/*
 * Pairs a stream's encode config with the iotId and channel name it belongs to, so all three
 * travel as one Parcelable. Setters fill it; writeToParcel writes the two strings and then the
 * nested bean, and the Parcel constructor reads them in that order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The encode config of one stream together with the iotId of the device or channel it belongs
 * to and the channel's name.
 */
public class ChannelEncodeBean implements Parcelable {

    private String iotid;
    private String channelName;
    /**
     * Must be Parcelable, since writeToParcel hands it to writeParcelable; every field here starts
     * null.
     */
    private AliyunChannelEncodeBean mAliyunChannelEncodeBean;

    public ChannelEncodeBean() {
    }

    protected ChannelEncodeBean(Parcel in) {
        iotid = in.readString();
        channelName = in.readString();
        // writeParcelable stored the nested bean's class name, and this loader lets readParcelable
        // find it; a null config comes back null.
        mAliyunChannelEncodeBean = in.readParcelable(AliyunChannelEncodeBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iotid);
        dest.writeString(channelName);
        dest.writeParcelable(mAliyunChannelEncodeBean, flags);
    }

    public static final Creator<ChannelEncodeBean> CREATOR = new Creator<ChannelEncodeBean>() {
        @Override
        public ChannelEncodeBean createFromParcel(Parcel source) {
            return new ChannelEncodeBean(source);
        }

        @Override
        public ChannelEncodeBean[] newArray(int size) {
            return new ChannelEncodeBean[size];
        }
    };

    public AliyunChannelEncodeBean getAliyunChannelEncodeBean() {
        return mAliyunChannelEncodeBean;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIotid() {
        return iotid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }

    public void setmAliyunChannelEncodeBean(AliyunChannelEncodeBean mAliyunChannelEncodeBean) {
        this.mAliyunChannelEncodeBean = mAliyunChannelEncodeBean;
    }
}
