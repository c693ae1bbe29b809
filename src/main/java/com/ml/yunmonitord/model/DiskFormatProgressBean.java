/*
 * Carries a camera's per-disk format progress through a Parcel in three nested levels: the
 * wrapper, a DataBean with a typed list, and one ProgressListBean per disk. At each level the
 * constructor reads fields in the order writeToParcel writes them. Nothing ties a list position to
 * a disk number, so a disk is found by matching DiskNo. The format is complete only when every
 * entry has reached 100.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Format progress of a camera's disks: per disk number, the percentage done (100 when
 * finished).
 */
public class DiskFormatProgressBean implements Parcelable {

    private DataBean Data;

    public DiskFormatProgressBean() {
    }

    protected DiskFormatProgressBean(Parcel in) {
        // DataBean's class loader lets readParcelable resolve the nested type. A Data written as
        // null comes back null, so getData can return null.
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

    /**
     * Android uses this to rebuild instances. newArray only allocates an empty array.
     */
    public static final Creator<DiskFormatProgressBean> CREATOR = new Creator<DiskFormatProgressBean>() {
        @Override
        public DiskFormatProgressBean createFromParcel(Parcel source) {
            return new DiskFormatProgressBean(source);
        }

        @Override
        public DiskFormatProgressBean[] newArray(int size) {
            return new DiskFormatProgressBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private List<ProgressListBean> ProgressList;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Rebuilt through ProgressListBean.CREATOR. A list written as null comes back null
            // rather than empty, so callers of getProgressList must allow for both.
            ProgressList = in.createTypedArrayList(ProgressListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList records the list length before the entries, which is what lets
            // createTypedArrayList know how many entries to read.
            dest.writeTypedList(ProgressList);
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

        public List<ProgressListBean> getProgressList() {
            return ProgressList;
        }

        public static class ProgressListBean implements Parcelable {

            private int DiskNo;
            /**
             * Percent done for this disk. For example, 45 means 45 percent, and 100 means that
             * disk is finished.
             */
            private int DiskProgress;

            public ProgressListBean() {
            }

            /**
             * DiskNo is read before DiskProgress, matching writeToParcel. Swapping the order would
             * make a progress value read as a disk number.
             */
            protected ProgressListBean(Parcel in) {
                DiskNo = in.readInt();
                DiskProgress = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(DiskNo);
                dest.writeInt(DiskProgress);
            }

            public static final Creator<ProgressListBean> CREATOR = new Creator<ProgressListBean>() {
                @Override
                public ProgressListBean createFromParcel(Parcel source) {
                    return new ProgressListBean(source);
                }

                @Override
                public ProgressListBean[] newArray(int size) {
                    return new ProgressListBean[size];
                }
            };

            public int getDiskNo() {
                return DiskNo;
            }

            public int getDiskProgress() {
                return DiskProgress;
            }
        }
    }
}
