/*
 * Holds alarm linkage settings for a device. DataBean carries link, time and handling types, a
 * nested alarm time table, output and audio settings, and an optional Rs485 value. The wrapper
 * parcels only Data, and DataBean writes its fields in one fixed order and reads them back in that
 * order, with a presence byte guarding Rs485. Setters cover the fields, so a caller edits DataBean
 * and hands it on.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警联动配置（Payload），DataBean 也单独作为请求的 Data 发送
 */
public class PersonLinkBean implements Parcelable {

    private DataBean Data;

    public PersonLinkBean() {
    }

    protected PersonLinkBean(Parcel in) {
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

    public static final Creator<PersonLinkBean> CREATOR = new Creator<PersonLinkBean>() {
        @Override
        public PersonLinkBean createFromParcel(Parcel source) {
            return new PersonLinkBean(source);
        }

        @Override
        public PersonLinkBean[] newArray(int size) {
            return new PersonLinkBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        private int DetectLinkType;
        private int AlarmTimeType;
        /**
         * Three levels of nested lists of Integers. This class does not define what the levels
         * mean; it only stores and parcels them.
         */
        private List<List<List<Integer>>> AlarmTime;
        private int HandleType;
        private int AlarmOut;
        private Integer Rs485;
        private int EnableAudio;
        private int AudioNo;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.DetectLinkType = in.readInt();
            this.AlarmTimeType = in.readInt();
            // readList fills the list passed to it, so AlarmTime is created first. If null was
            // written, the list stays empty, so a null AlarmTime comes back as an empty list
            // rather than null.
            this.AlarmTime = new ArrayList<>();
            // writeList writes the inner lists as list values, and readList reads them back as
            // ArrayList instances holding Integer values.
            in.readList(this.AlarmTime, DataBean.class.getClassLoader());
            this.HandleType = in.readInt();
            this.AlarmOut = in.readInt();
            // This uses the same scheme as the writer. Byte 0 means Rs485 is null and no int
            // follows; byte 1 means the next int is its value.
            if (in.readByte() == 0) {
                this.Rs485 = null;
            } else {
                this.Rs485 = in.readInt();
            }
            this.EnableAudio = in.readInt();
            this.AudioNo = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.DetectLinkType);
            dest.writeInt(this.AlarmTimeType);
            dest.writeList(this.AlarmTime);
            dest.writeInt(this.HandleType);
            dest.writeInt(this.AlarmOut);
            // Example: Rs485 = 2 writes byte 1 and then int 2, while Rs485 = null writes only byte
            // 0. This is why the reader checks the byte before calling readInt.
            if (this.Rs485 == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.Rs485);
            }
            dest.writeInt(this.EnableAudio);
            dest.writeInt(this.AudioNo);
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

        public int getDetectLinkType() {
            return DetectLinkType;
        }

        public void setDetectLinkType(int DetectLinkType) {
            this.DetectLinkType = DetectLinkType;
        }

        public void setAlarmTimeType(int AlarmTimeType) {
            this.AlarmTimeType = AlarmTimeType;
        }

        public List<List<List<Integer>>> getAlarmTime() {
            return AlarmTime;
        }

        public void setAlarmTime(List<List<List<Integer>>> AlarmTime) {
            this.AlarmTime = AlarmTime;
        }

        public int getHandleType() {
            return HandleType;
        }

        public void setHandleType(int HandleType) {
            this.HandleType = HandleType;
        }

        public int getAlarmOut() {
            return AlarmOut;
        }

        public void setAlarmOut(int AlarmOut) {
            this.AlarmOut = AlarmOut;
        }

        public Integer getRs485() {
            return Rs485;
        }

        public void setRs485(Integer Rs485) {
            this.Rs485 = Rs485;
        }

        public int getEnableAudio() {
            return EnableAudio;
        }

        public void setEnableAudio(int EnableAudio) {
            this.EnableAudio = EnableAudio;
        }

        public int getAudioNo() {
            return AudioNo;
        }

        public void setAudioNo(int AudioNo) {
            this.AudioNo = AudioNo;
        }
    }
}
