/*
 * Holds the alarm types a device can link a voice alarm to, together with the result code of the
 * query. The outer bean parcels its list as a typed list of AlarmLinkBean, and each entry writes
 * its Alarm string, two ints and a check flag. check can be toggled per entry with setCheck and is
 * parcelled with the rest, so a passed-on list keeps which entries are ticked.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备支持的语音报警联动列表（由 AliyunServiceUtil 从 Data.List 组装）
 */
public class VoiceAlarmLinkBean implements Parcelable {

    private int resultcode;
    private List<AlarmLinkBean> alarmLinkList;

    public VoiceAlarmLinkBean() {
    }

    protected VoiceAlarmLinkBean(Parcel in) {
        this.resultcode = in.readInt();
        // createTypedArrayList builds each element with AlarmLinkBean.CREATOR; a null list written
        // by writeTypedList reads back as null.
        this.alarmLinkList = in.createTypedArrayList(AlarmLinkBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultcode);
        // Writes the count and then each entry through AlarmLinkBean.writeToParcel, so both Parcel
        // layouts must stay in step.
        dest.writeTypedList(this.alarmLinkList);
    }

    public static final Creator<VoiceAlarmLinkBean> CREATOR = new Creator<VoiceAlarmLinkBean>() {
        @Override
        public VoiceAlarmLinkBean createFromParcel(Parcel source) {
            return new VoiceAlarmLinkBean(source);
        }

        @Override
        public VoiceAlarmLinkBean[] newArray(int size) {
            return new VoiceAlarmLinkBean[size];
        }
    };

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public List<AlarmLinkBean> getAlarmLinkList() {
        return alarmLinkList;
    }

    public void setAlarmLinkList(List<AlarmLinkBean> alarmLinkList) {
        this.alarmLinkList = alarmLinkList;
    }

    public static class AlarmLinkBean implements Parcelable {

        private String Alarm;
        private int AlarmTimeType;
        private int DetectLinkType;
        /**
         * Parcelled as a single byte, 1 for true and 0 for false.
         */
        private boolean check;

        public AlarmLinkBean() {
        }

        protected AlarmLinkBean(Parcel in) {
            this.Alarm = in.readString();
            this.AlarmTimeType = in.readInt();
            this.DetectLinkType = in.readInt();
            // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes.
            this.check = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Alarm);
            dest.writeInt(this.AlarmTimeType);
            dest.writeInt(this.DetectLinkType);
            dest.writeByte((byte) (this.check ? 1 : 0));
        }

        public static final Creator<AlarmLinkBean> CREATOR = new Creator<AlarmLinkBean>() {
            @Override
            public AlarmLinkBean createFromParcel(Parcel source) {
                return new AlarmLinkBean(source);
            }

            @Override
            public AlarmLinkBean[] newArray(int size) {
                return new AlarmLinkBean[size];
            }
        };

        public String getAlarm() {
            return Alarm;
        }

        public void setAlarm(String Alarm) {
            this.Alarm = Alarm;
        }

        public int getAlarmTimeType() {
            return AlarmTimeType;
        }

        public void setAlarmTimeType(int AlarmTimeType) {
            this.AlarmTimeType = AlarmTimeType;
        }

        public int getDetectLinkType() {
            return DetectLinkType;
        }

        public void setDetectLinkType(int DetectLinkType) {
            this.DetectLinkType = DetectLinkType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
