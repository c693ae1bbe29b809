/*
 * Carries the device's reply to a cruise command through Parcels. The header goes as a nested
 * Parcelable and the result as a boxed value, so either may be absent and still survive the trip.
 * Neither getter substitutes a default for a missing part.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer to a cruise add, delete or start: Header.Code or Result is 0 on success.
 */
public class Cruise implements Parcelable {

    private HeaderBean Header;
    /**
     * Integer rather than int so a reply without Result stays null instead of looking like 0, the
     * success value.
     */
    private Integer Result;

    public Cruise() {
    }

    protected Cruise(Parcel in) {
        // readParcelable needs HeaderBean's class loader to find its CREATOR; the header is read
        // first, then the result, as writeToParcel writes them.
        Header = in.readParcelable(HeaderBean.class.getClassLoader());
        Result = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Header, flags);
        // writeValue tags the value's type, which lets readValue return null for a null Result.
        dest.writeValue(Result);
    }

    public static final Creator<Cruise> CREATOR = new Creator<Cruise>() {
        @Override
        public Cruise createFromParcel(Parcel source) {
            return new Cruise(source);
        }

        @Override
        public Cruise[] newArray(int size) {
            return new Cruise[size];
        }
    };

    public HeaderBean getHeader() {
        return Header;
    }

    public Integer getResult() {
        return Result;
    }

    public static class HeaderBean implements Parcelable {

        private int Code;

        public HeaderBean() {
        }

        protected HeaderBean(Parcel in) {
            Code = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Code);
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
