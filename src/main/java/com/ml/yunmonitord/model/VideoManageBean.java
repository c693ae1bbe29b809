/*
 * Models a device's recording setup and SD card state as an outer bean wrapping one DataDTO. Both
 * levels implement Parcelable: the outer bean parcels DataDTO as a nested Parcelable, and DataDTO
 * writes RecordMode behind a presence byte, then the schedule list, then four SD card ints. Only
 * RecordMode and RecordSched have setters, so the SD card figures can be read but not changed
 * here.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像管理配置与 SD 卡状态（Payload）
 */
public class VideoManageBean implements Parcelable {

    /**
     * May be null; writeParcelable records a null and the Parcel constructor then reads it back as
     * null.
     */
    private DataDTO Data;

    public VideoManageBean() {
    }

    protected VideoManageBean(Parcel in) {
        // DataDTO's class loader lets the platform find its CREATOR when unparcelling.
        this.Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<VideoManageBean> CREATOR = new Creator<VideoManageBean>() {
        @Override
        public VideoManageBean createFromParcel(Parcel source) {
            return new VideoManageBean(source);
        }

        @Override
        public VideoManageBean[] newArray(int size) {
            return new VideoManageBean[size];
        }
    };

    public DataDTO getData() {
        return Data;
    }

    public static class DataDTO implements Parcelable {

        /**
         * Boxed so an absent mode stays null instead of turning into 0.
         */
        private Integer RecordMode;
        /**
         * Parcelled with writeList, which writes each Integer as a generic tagged value.
         */
        private List<Integer> RecordSched;
        /**
         * These SD card figures are plain ints, so any value not filled in is 0.
         */
        private int SDStatus;
        private int SDFreeSpace;
        private int SDTotalSpace;
        private int SDRecordableDays;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            // Flag byte 0 means no int follows; reading one anyway would shift every later field
            // by four bytes.
            if (in.readByte() == 0) {
                this.RecordMode = null;
            } else {
                this.RecordMode = in.readInt();
            }
            // readList only adds to a list it is given, so an empty one is created first; a null
            // list written by writeList comes back as this empty list.
            this.RecordSched = new ArrayList<>();
            in.readList(this.RecordSched, DataDTO.class.getClassLoader());
            this.SDStatus = in.readInt();
            this.SDFreeSpace = in.readInt();
            this.SDTotalSpace = in.readInt();
            this.SDRecordableDays = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.RecordMode == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.RecordMode);
            }
            dest.writeList(this.RecordSched);
            dest.writeInt(this.SDStatus);
            dest.writeInt(this.SDFreeSpace);
            dest.writeInt(this.SDTotalSpace);
            dest.writeInt(this.SDRecordableDays);
        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel source) {
                return new DataDTO(source);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        public Integer getRecordMode() {
            return RecordMode;
        }

        public void setRecordMode(Integer RecordMode) {
            this.RecordMode = RecordMode;
        }

        public List<Integer> getRecordSched() {
            return RecordSched;
        }

        public void setRecordSched(List<Integer> RecordSched) {
            this.RecordSched = RecordSched;
        }

        public int getSDStatus() {
            return SDStatus;
        }

        public int getSDFreeSpace() {
            return SDFreeSpace;
        }

        public int getSDTotalSpace() {
            return SDTotalSpace;
        }

        public int getSDRecordableDays() {
            return SDRecordableDays;
        }
    }
}
