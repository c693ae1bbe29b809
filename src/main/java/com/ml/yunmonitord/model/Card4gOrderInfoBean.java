/*
 * Keeps one package order as a Parcelable whose four numbers are Integer objects, so a missing
 * value stays null. writeValue and readValue carry that null through a parcel in the same field
 * order. compareTo makes orders sort by purchase time, newest first.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchased data package of a 4G card: its name, data in MB, and purchase, start and end
 * times in seconds. Orders sort newest purchase first.
 */
public class Card4gOrderInfoBean implements Parcelable, Comparable<Card4gOrderInfoBean> {

    private String name;
    private Integer traffic;
    private Integer addtime;
    private Integer starttime;
    private Integer endtime;

    public Card4gOrderInfoBean() {
    }

    protected Card4gOrderInfoBean(Parcel in) {
        name = in.readString();
        traffic = (Integer) in.readValue(Integer.class.getClassLoader());
        addtime = (Integer) in.readValue(Integer.class.getClassLoader());
        starttime = (Integer) in.readValue(Integer.class.getClassLoader());
        endtime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(traffic);
        dest.writeValue(addtime);
        dest.writeValue(starttime);
        dest.writeValue(endtime);
    }

    public static final Creator<Card4gOrderInfoBean> CREATOR = new Creator<Card4gOrderInfoBean>() {
        @Override
        public Card4gOrderInfoBean createFromParcel(Parcel source) {
            return new Card4gOrderInfoBean(source);
        }

        @Override
        public Card4gOrderInfoBean[] newArray(int size) {
            return new Card4gOrderInfoBean[size];
        }
    };

    /**
     * A later purchase time comes first; an order without one goes last.
     */
    @Override
    public int compareTo(Card4gOrderInfoBean o) {
        // Widening to long lets null map below every possible int, so even an addtime of
        // Integer.MIN_VALUE still sorts ahead of a missing one.
        long mine = addtime == null ? Long.MIN_VALUE : addtime;
        long other = o.addtime == null ? Long.MIN_VALUE : o.addtime;
        // The arguments are reversed for descending order. With addtime 200 against 100 this is
        // Long.compare(100, 200) = -1, so the 200 order comes first; two missing times compare
        // equal.
        return Long.compare(other, mine);
    }

    public Integer getAddtime() {
        return addtime;
    }

    public Integer getEndtime() {
        return endtime;
    }

    public String getName() {
        return name;
    }

    public Integer getStarttime() {
        return starttime;
    }

    public Integer getTraffic() {
        return traffic;
    }
}
