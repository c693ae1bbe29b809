/*
 * Reads a device's reply to a set command, which reports its result either in Result or in
 * Header.Code. setHeaderResult folds the second form into the first, so callers only need to check
 * getResult().
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置类回复的 Payload：有的设备回 Result，有的回 Header.Code
 */
public class OSDPayloadBean implements Parcelable {

    private Integer Result;
    private HeaderBean Header;

    public OSDPayloadBean() {
    }

    protected OSDPayloadBean(Parcel in) {
        // A presence byte comes before Result. Byte 0 means null with no int following; byte 1
        // means an int follows, matching the writer below.
        if (in.readByte() == 0) {
            this.Result = null;
        } else {
            this.Result = in.readInt();
        }
        this.Header = in.readParcelable(HeaderBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: Result = null writes only byte 0, while Result = 3 writes byte 1 and then int
        // 3.
        if (this.Result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.Result);
        }
        dest.writeParcelable(this.Header, flags);
    }

    public static final Creator<OSDPayloadBean> CREATOR = new Creator<OSDPayloadBean>() {
        @Override
        public OSDPayloadBean createFromParcel(Parcel source) {
            return new OSDPayloadBean(source);
        }

        @Override
        public OSDPayloadBean[] newArray(int size) {
            return new OSDPayloadBean[size];
        }
    };

    /**
     * 有 Header 时以 Header.Code 作为 Result，之后 getResult() 为 0 即表示成功
     */
    public void setHeaderResult() {
        // Header wins whenever it is present and overwrites any Result already set. With no
        // Header, Result is left as it was and may still be null, so callers comparing it with 0
        // must handle null.
        if (Header != null) {
            Result = Header.getCode();
        }
    }

    public Integer getResult() {
        return Result;
    }

    public static class HeaderBean implements Parcelable {

        /**
         * A primitive, so a Header built without a Code reads as 0, and setHeaderResult copies
         * that 0 into Result.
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
