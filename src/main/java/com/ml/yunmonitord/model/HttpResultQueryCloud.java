/*
 * Reports whether cloud storage is active for a device, as a top-level result code plus a body
 * holding the used flag and a record type. The outer parcel holds the int code followed by the
 * nested body, which is written as a Parcelable in its own right. The parcel constructor reads
 * them in that same order. A null body survives parcelling as null, and a new instance reads 0 for
 * every int.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备云存储开通情况：body.used 为 1 表示在用
 */
public class HttpResultQueryCloud implements Parcelable {

    private int resultCode;
    private BodyBean body;

    public HttpResultQueryCloud() {
    }

    protected HttpResultQueryCloud(Parcel in) {
        // The int must be read before the nested body because writeToParcel writes it first.
        this.resultCode = in.readInt();
        this.body = in.readParcelable(BodyBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeParcelable(this.body, flags);
    }

    public static final Creator<HttpResultQueryCloud> CREATOR = new Creator<HttpResultQueryCloud>() {
        @Override
        public HttpResultQueryCloud createFromParcel(Parcel source) {
            return new HttpResultQueryCloud(source);
        }

        @Override
        public HttpResultQueryCloud[] newArray(int size) {
            return new HttpResultQueryCloud[size];
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Parcelable {

        private int used;
        /**
         * This class does not interpret its values. It is read after used, matching writeToParcel.
         */
        private int recordType;

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            this.used = in.readInt();
            this.recordType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.used);
            dest.writeInt(this.recordType);
        }

        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }
    }
}
