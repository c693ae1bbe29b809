/*
 * Carries a camera's disk list through a Parcel, with the same three-level layout as
 * Disk4NVRParam. It uses HDType instead of DiskType and adds setters on each disk entry. A
 * capacity of 0 marks an empty slot, so a check for usable disks tests getCapacity() > 0. At each
 * level the constructor reads fields in the order writeToParcel writes them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Disks of a camera: number, type, free space and capacity of each. A disk with capacity 0 is
 * an empty slot.
 */
public class DiskParam implements Parcelable {

    private DataBean Data;

    public DiskParam() {
    }

    protected DiskParam(Parcel in) {
        // DataBean's class loader lets the nested type be found. A null Data written on the
        // sending side reads back as null.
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
    public static final Creator<DiskParam> CREATOR = new Creator<DiskParam>() {
        @Override
        public DiskParam createFromParcel(Parcel source) {
            return new DiskParam(source);
        }

        @Override
        public DiskParam[] newArray(int size) {
            return new DiskParam[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private List<HDInfoListBean> HDInfoList;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // A list written as null comes back null and an empty list comes back empty, so
            // getHDInfoList may return either.
            HDInfoList = in.createTypedArrayList(HDInfoListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The length is written ahead of the entries so that createTypedArrayList can read
            // back the same count.
            dest.writeTypedList(HDInfoList);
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

        public List<HDInfoListBean> getHDInfoList() {
            return HDInfoList;
        }

        public static class HDInfoListBean implements Parcelable {

            private int HDNo;
            private int HDType;
            private int FreeSpace;
            /**
             * A value of 0 marks an empty slot rather than a disk with no free space. For example,
             * an entry with Capacity 0 and FreeSpace 0 is a missing disk, not a full one.
             */
            private int Capacity;

            public HDInfoListBean() {
            }

            /**
             * Reads HDNo, HDType, FreeSpace and Capacity in the same order writeToParcel writes
             * them. Any reordering would silently swap values.
             */
            protected HDInfoListBean(Parcel in) {
                HDNo = in.readInt();
                HDType = in.readInt();
                FreeSpace = in.readInt();
                Capacity = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(HDNo);
                dest.writeInt(HDType);
                dest.writeInt(FreeSpace);
                dest.writeInt(Capacity);
            }

            public static final Creator<HDInfoListBean> CREATOR = new Creator<HDInfoListBean>() {
                @Override
                public HDInfoListBean createFromParcel(Parcel source) {
                    return new HDInfoListBean(source);
                }

                @Override
                public HDInfoListBean[] newArray(int size) {
                    return new HDInfoListBean[size];
                }
            };

            public int getCapacity() {
                return Capacity;
            }

            public int getFreeSpace() {
                return FreeSpace;
            }

            public int getHDNo() {
                return HDNo;
            }

            public int getHDType() {
                return HDType;
            }

            /**
             * Setters change only this object. Another component sees the change only once the
             * entry is written to a parcel again.
             */
            public void setCapacity(int Capacity) {
                this.Capacity = Capacity;
            }

            public void setFreeSpace(int FreeSpace) {
                this.FreeSpace = FreeSpace;
            }

            public void setHDNo(int HDNo) {
                this.HDNo = HDNo;
            }

            public void setHDType(int HDType) {
                this.HDType = HDType;
            }
        }
    }
}
