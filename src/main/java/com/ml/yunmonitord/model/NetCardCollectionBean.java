/*
 * Holds a device's network interfaces by name and can be parcelled between components. The outer
 * bean delegates each entry to NetCardsBean's own parcel code. Only getters exist, so the content
 * comes from parsing or from a parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备网卡列表
 */
public class NetCardCollectionBean implements Parcelable {

    private List<NetCardsBean> NetCards;

    public NetCardCollectionBean() {
    }

    protected NetCardCollectionBean(Parcel in) {
        // Pairs with writeTypedList: each entry is rebuilt through NetCardsBean.CREATOR. A list
        // written as null comes back as null rather than empty, so callers of getNetCards must
        // allow for null.
        this.NetCards = in.createTypedArrayList(NetCardsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.NetCards);
    }

    public static final Creator<NetCardCollectionBean> CREATOR = new Creator<NetCardCollectionBean>() {
        @Override
        public NetCardCollectionBean createFromParcel(Parcel source) {
            return new NetCardCollectionBean(source);
        }

        @Override
        public NetCardCollectionBean[] newArray(int size) {
            return new NetCardCollectionBean[size];
        }
    };

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<NetCardsBean> getNetCards() {
        return NetCards;
    }

    /**
     * One interface entry. IfName is its only field and the only value carried in its parcel, as
     * one string that may be null.
     */
    public static class NetCardsBean implements Parcelable {

        private String IfName;

        public NetCardsBean() {
        }

        protected NetCardsBean(Parcel in) {
            this.IfName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.IfName);
        }

        public static final Creator<NetCardsBean> CREATOR = new Creator<NetCardsBean>() {
            @Override
            public NetCardsBean createFromParcel(Parcel source) {
                return new NetCardsBean(source);
            }

            @Override
            public NetCardsBean[] newArray(int size) {
                return new NetCardsBean[size];
            }
        };

        public String getIfName() {
            return IfName;
        }
    }
}
