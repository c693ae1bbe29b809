/*
 * Carries a recorder's current format progress across a Parcel. The wrapper writes its DataBean as
 * a nested Parcelable and reads it back with DataBean's class loader, and DataBean writes and
 * reads one int. getData returns null when no data was present, so callers must check it before
 * reading CurFormatDiskProgress.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Format progress of a recorder's disk being formatted, in percent (100 when finished).
 */
public class DiskFormatProgress4NVRBean implements Parcelable {

    private DataBean Data;

    public DiskFormatProgress4NVRBean() {
    }

    protected DiskFormatProgress4NVRBean(Parcel in) {
        // If the sending side wrote a null Data, it reads back as null here.
        Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    public static final Creator<DiskFormatProgress4NVRBean> CREATOR = new Creator<DiskFormatProgress4NVRBean>() {
        @Override
        public DiskFormatProgress4NVRBean createFromParcel(Parcel source) {
            return new DiskFormatProgress4NVRBean(source);
        }

        @Override
        public DiskFormatProgress4NVRBean[] newArray(int size) {
            return new DiskFormatProgress4NVRBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        /**
         * One figure for the disk currently being formatted, not one per disk. It is 0 for a new
         * bean.
         */
        private int CurFormatDiskProgress;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // The only value in the parcel, so read and write order cannot drift apart here.
            CurFormatDiskProgress = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(CurFormatDiskProgress);
        }

        /**
         * Android uses this to rebuild the nested bean inside readParcelable.
         */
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

        public int getCurFormatDiskProgress() {
            return CurFormatDiskProgress;
        }
    }
}
