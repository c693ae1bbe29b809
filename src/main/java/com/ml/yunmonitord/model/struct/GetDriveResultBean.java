/*
 * Parcelable holder of a device's one-key drive status. GetDriveResultBean wraps a DataBean whose
 * Enable flag and RemainTime are read only through getters. Each class writes and reads its fields
 * in the same order: the outer one writes just the nested DataBean, the inner one writes Enable
 * and then RemainTime. A change to one side must be matched on the other.
 */
package com.ml.yunmonitord.model.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一键驱动状态：Enable 与剩余秒数 RemainTime
 */
public class GetDriveResultBean implements Parcelable {

    private DataBean Data;

    public GetDriveResultBean() {
    }

    protected GetDriveResultBean(Parcel in) {
        // readParcelable finds DataBean's CREATOR through its class loader; the outer class
        // carries nothing else.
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

    public static final Creator<GetDriveResultBean> CREATOR = new Creator<GetDriveResultBean>() {
        @Override
        public GetDriveResultBean createFromParcel(Parcel source) {
            return new GetDriveResultBean(source);
        }

        @Override
        public GetDriveResultBean[] newArray(int size) {
            return new GetDriveResultBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private int Enable;
        /**
         * Both are plain ints with no range check; they hold whatever was parsed or unparcelled
         * into them, and 0 when nothing set them.
         */
        private int RemainTime;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.Enable = in.readInt();
            this.RemainTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Enable);
            dest.writeInt(this.RemainTime);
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

        public int getEnable() {
            return Enable;
        }

        public int getRemainTime() {
            return RemainTime;
        }
    }
}
