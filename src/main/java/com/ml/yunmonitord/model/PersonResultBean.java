/*
 * Holds the outer result code of a set command reply as a Parcelable, with nested types DataBeanX
 * and HeaderBean that parcel a device result Code one level down. Each level writes exactly what
 * its constructor reads: the outer class one int, DataBeanX one nullable Parcelable, and
 * HeaderBean one int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置类回复：ResultCode 为外层结果，DataBeanX 为 Payload 中的 Header
 */
public class PersonResultBean implements Parcelable {

    /**
     * A primitive int, so an unset result code is 0 and cannot be told apart from a reply whose
     * code really is 0.
     */
    private int ResultCode;

    public PersonResultBean() {
    }

    protected PersonResultBean(Parcel in) {
        // Only ResultCode is parcelled here, so a reply carried across components through this
        // class keeps no DataBeanX.
        this.ResultCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
    }

    public static final Creator<PersonResultBean> CREATOR = new Creator<PersonResultBean>() {
        @Override
        public PersonResultBean createFromParcel(Parcel source) {
            return new PersonResultBean(source);
        }

        @Override
        public PersonResultBean[] newArray(int size) {
            return new PersonResultBean[size];
        }
    };

    public int getResultCode() {
        return ResultCode;
    }

    public static class DataBeanX implements Parcelable {

        private HeaderBean Header;

        public DataBeanX() {
        }

        protected DataBeanX(Parcel in) {
            // A null Header is written as a null marker and read back as null, so getHeader() may
            // return null even after a round trip.
            this.Header = in.readParcelable(HeaderBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.Header, flags);
        }

        public static final Creator<DataBeanX> CREATOR = new Creator<DataBeanX>() {
            @Override
            public DataBeanX createFromParcel(Parcel source) {
                return new DataBeanX(source);
            }

            @Override
            public DataBeanX[] newArray(int size) {
                return new DataBeanX[size];
            }
        };

        public HeaderBean getHeader() {
            return Header;
        }

        public static class HeaderBean implements Parcelable {

            /**
             * A primitive, so a Header with no Code set reads and parcels as 0.
             */
            private int Code;

            public HeaderBean() {
            }

            protected HeaderBean(Parcel in) {
                this.Code = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.Code);
            }

            public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
                @Override
                public HeaderBean createFromParcel(Parcel source) {
                    return new HeaderBean(source);
                }

                @Override
                public HeaderBean[] newArray(int size) {
                    return new HeaderBean[size];
                }
            };

            public int getCode() {
                return Code;
            }
        }
    }
}
