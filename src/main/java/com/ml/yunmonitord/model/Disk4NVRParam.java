/*
 * Carries a recorder's disk list between Android components through a Parcel, in three nested
 * Parcelable levels. The wrapper holds one DataBean, which holds a typed list of HDInfoListBean.
 * At each level the constructor must read exactly what writeToParcel wrote, in the same order, or
 * later values shift into the wrong fields. Fields have getters but no setters.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Disks of a recorder: number, type, free space and capacity of each.
 */
public class Disk4NVRParam implements Parcelable {

    private DataBean Data;

    public Disk4NVRParam() {
    }

    protected Disk4NVRParam(Parcel in) {
        // DataBean's class loader lets readParcelable find the nested type. If writeParcelable was
        // given a null Data, null comes back here.
        Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried, which is the case for every level here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    /**
     * Android uses this to rebuild instances. newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<Disk4NVRParam> CREATOR = new Creator<Disk4NVRParam>() {
        @Override
        public Disk4NVRParam createFromParcel(Parcel source) {
            return new Disk4NVRParam(source);
        }

        @Override
        public Disk4NVRParam[] newArray(int size) {
            return new Disk4NVRParam[size];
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
            // The list is rebuilt through HDInfoListBean.CREATOR. A list written as null reads
            // back as null, and an empty list reads back as empty.
            HDInfoList = in.createTypedArrayList(HDInfoListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            private int DiskType;
            private int FreeSpace;
            private int Capacity;

            public HDInfoListBean() {
            }

            /**
             * Reads four ints in the order writeToParcel writes them. Reordering either side would
             * move values between HDNo, DiskType, FreeSpace and Capacity without any error.
             */
            protected HDInfoListBean(Parcel in) {
                HDNo = in.readInt();
                DiskType = in.readInt();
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
                dest.writeInt(DiskType);
                dest.writeInt(FreeSpace);
                dest.writeInt(Capacity);
            }

            /**
             * Used by createTypedArrayList in DataBean to rebuild each disk entry.
             */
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

            public int getDiskType() {
                return DiskType;
            }

            public int getFreeSpace() {
                return FreeSpace;
            }

            public int getHDNo() {
                return HDNo;
            }
        }
    }
}
