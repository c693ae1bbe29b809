/*
 * Holds a device reply that lists the alarm sounds it can play. The reply is nested as Data, then
 * ResList, then one entry per sound with an Id and a Name. All three levels implement Parcelable,
 * and each writes its fields in a fixed order that its Parcel constructor reads back in the same
 * order. Only getters are offered, so the tree is read-only once built.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备可播放的报警声音列表（Payload）
 */
public class PersonSoundBean implements Parcelable {

    /**
     * May be null when the reply carries no Data; writeParcelable and readParcelable carry a null
     * across the parcel as null.
     */
    private DataBean Data;

    public PersonSoundBean() {
    }

    protected PersonSoundBean(Parcel in) {
        // Passes DataBean's class loader so the nested parcelable can be rebuilt; this must stay
        // the mirror of writeToParcel.
        this.Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<PersonSoundBean> CREATOR = new Creator<PersonSoundBean>() {
        @Override
        public PersonSoundBean createFromParcel(Parcel source) {
            return new PersonSoundBean(source);
        }

        @Override
        public PersonSoundBean[] newArray(int size) {
            return new PersonSoundBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private List<ResListBean> ResList;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given null, so a missing
            // ResList stays null after a round trip.
            this.ResList = in.createTypedArrayList(ResListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.ResList);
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

        public List<ResListBean> getResList() {
            return ResList;
        }

        public static class ResListBean implements Parcelable {

            /**
             * Boxed, so an absent id can be told apart from 0.
             */
            private Integer Id;
            private String Name;

            public ResListBean() {
            }

            protected ResListBean(Parcel in) {
                // A leading flag byte says whether an int follows: 0 means the Id was null and no
                // int was written, anything else means the next int is the Id. Name always comes
                // after.
                if (in.readByte() == 0) {
                    this.Id = null;
                } else {
                    this.Id = in.readInt();
                }
                this.Name = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The flag must precede the int so the reader knows whether to consume one; e.g.
                // Id 7 writes 1 then 7, while a null Id writes only 0.
                if (this.Id == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(this.Id);
                }
                dest.writeString(this.Name);
            }

            public static final Creator<ResListBean> CREATOR = new Creator<ResListBean>() {
                @Override
                public ResListBean createFromParcel(Parcel source) {
                    return new ResListBean(source);
                }

                @Override
                public ResListBean[] newArray(int size) {
                    return new ResListBean[size];
                }
            };

            public Integer getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
