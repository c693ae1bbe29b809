/*
 * Holds a device's video-cover settings: an outer bean wrapping a DataDTO that carries Enable and
 * Sensitivity, the alarm time rules, the HandleType, AlarmOut, Rs485 and audio fields, and the
 * cover areas. Both levels implement Parcelable; the outer bean parcels DataDTO as a nested
 * Parcelable, and DataDTO writes its eleven fields in a fixed order that its Parcel constructor
 * reads back in step. Callers edit DataDTO through its setters, for example replacing Shelters or
 * AlarmTime, before it is sent.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频遮挡配置（Payload），DataDTO 也单独发送；Shelters 为遮挡区域的点列表
 */
public class VideohideBean implements Parcelable {

    /**
     * May be null; writeParcelable records the null and the Parcel constructor restores it as
     * null.
     */
    private DataDTO Data;

    public VideohideBean() {
    }

    protected VideohideBean(Parcel in) {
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

    public static final Creator<VideohideBean> CREATOR = new Creator<VideohideBean>() {
        @Override
        public VideohideBean createFromParcel(Parcel source) {
            return new VideohideBean(source);
        }

        @Override
        public VideohideBean[] newArray(int size) {
            return new VideohideBean[size];
        }
    };

    public DataDTO getData() {
        return Data;
    }

    public static class DataDTO implements Parcelable {

        /**
         * Enable, Sensitivity and Rs485 are boxed and parcelled with writeValue, so a null
         * survives the round trip instead of becoming 0.
         */
        private Integer Enable;
        private Integer Sensitivity;
        /**
         * AlarmTimeType and NewSemantics have setters but no getters, so they can be set through
         * this class but not read back.
         */
        private int AlarmTimeType;
        private int NewSemantics;
        private int HandleType;
        private int AlarmOut;
        private Integer Rs485;
        private int EnableAudio;
        private int AudioNo;
        /**
         * Nested lists go through writeList, which parcels each inner list as a generic value and
         * rebuilds it as an ArrayList of Integer.
         */
        private List<List<Integer>> Shelters;
        /**
         * Three levels deep; writeList recurses through each level as generic values, and reading
         * rebuilds every level as an ArrayList.
         */
        private List<List<List<Integer>>> AlarmTime;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            // readValue returns an Object cast to Integer; it is null whenever writeToParcel wrote
            // a null.
            this.Enable = (Integer) in.readValue(Integer.class.getClassLoader());
            this.Sensitivity = (Integer) in.readValue(Integer.class.getClassLoader());
            this.AlarmTimeType = in.readInt();
            this.NewSemantics = in.readInt();
            this.HandleType = in.readInt();
            this.AlarmOut = in.readInt();
            this.Rs485 = (Integer) in.readValue(Integer.class.getClassLoader());
            this.EnableAudio = in.readInt();
            this.AudioNo = in.readInt();
            // readList adds to the list it is given, so empty lists are created first; a null list
            // written by writeList returns as this empty list, so Shelters and AlarmTime are never
            // null after unparcelling.
            this.Shelters = new ArrayList<>();
            in.readList(this.Shelters, DataDTO.class.getClassLoader());
            this.AlarmTime = new ArrayList<>();
            in.readList(this.AlarmTime, DataDTO.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the Parcel layout: two tagged values, four ints, one tagged
            // value, two ints, then two lists; a new field must go at the same spot in the Parcel
            // constructor.
            dest.writeValue(this.Enable);
            dest.writeValue(this.Sensitivity);
            dest.writeInt(this.AlarmTimeType);
            dest.writeInt(this.NewSemantics);
            dest.writeInt(this.HandleType);
            dest.writeInt(this.AlarmOut);
            dest.writeValue(this.Rs485);
            dest.writeInt(this.EnableAudio);
            dest.writeInt(this.AudioNo);
            dest.writeList(this.Shelters);
            dest.writeList(this.AlarmTime);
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

        public Integer getEnable() {
            return Enable;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public Integer getSensitivity() {
            return Sensitivity;
        }

        public void setSensitivity(Integer Sensitivity) {
            this.Sensitivity = Sensitivity;
        }

        public List<List<List<Integer>>> getAlarmTime() {
            return AlarmTime;
        }

        public void setAlarmTime(List<List<List<Integer>>> AlarmTime) {
            this.AlarmTime = AlarmTime;
        }

        public void setAlarmTimeType(int AlarmTimeType) {
            this.AlarmTimeType = AlarmTimeType;
        }

        public void setNewSemantics(int NewSemantics) {
            this.NewSemantics = NewSemantics;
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

        public List<List<Integer>> getShelters() {
            return Shelters;
        }

        public void setShelters(List<List<Integer>> Shelters) {
            this.Shelters = Shelters;
        }
    }
}
