/*
 * Holds one OSD settings record and moves it between Android components as a Parcelable. The
 * protected constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR is how the platform reaches that constructor. Most fields have only getters, so after
 * unparcelling they keep the values they arrived with. Only the three show flags have setters, so
 * a caller changes those and passes the rest on unchanged.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OSD 配置（Payload.Data.OSD），设置时按原键名回传
 */
public class OSDBean implements Parcelable {

    private String ChanName;
    private int ChanNameTopLeftW;
    private int ChanNameTopLeftH;
    private int OSDTopLeftX;
    private int OSDTopLeftW;
    private int OSDTopLeftH;
    private int OSDType;
    private int OSDHourType;
    /**
     * Boxed so a missing value can stay null. It goes through writeValue and readValue, which
     * store a type tag; a primitive int field defaults to 0 and cannot tell an absent value from
     * zero.
     */
    private Integer IsShowOSD;
    private int IsShowChanName;
    private Integer IsDisplayWeek;

    public OSDBean() {
    }

    /**
     * The read order must mirror writeToParcel one for one. Swapping two readInt calls would still
     * run, but it would silently put, for example, OSDTopLeftX into ChanNameTopLeftW.
     */
    protected OSDBean(Parcel in) {
        this.ChanName = in.readString();
        this.ChanNameTopLeftW = in.readInt();
        this.ChanNameTopLeftH = in.readInt();
        this.OSDTopLeftX = in.readInt();
        this.OSDTopLeftW = in.readInt();
        this.OSDTopLeftH = in.readInt();
        this.OSDType = in.readInt();
        this.OSDHourType = in.readInt();
        // readValue returns the Integer that writeValue wrote, or null if null was written, so
        // IsShowOSD keeps its null state through a round trip.
        this.IsShowOSD = (Integer) in.readValue(Integer.class.getClassLoader());
        this.IsShowChanName = in.readInt();
        this.IsDisplayWeek = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null ChanName is written as a null string, and readString returns it as null.
        dest.writeString(this.ChanName);
        dest.writeInt(this.ChanNameTopLeftW);
        dest.writeInt(this.ChanNameTopLeftH);
        dest.writeInt(this.OSDTopLeftX);
        dest.writeInt(this.OSDTopLeftW);
        dest.writeInt(this.OSDTopLeftH);
        dest.writeInt(this.OSDType);
        dest.writeInt(this.OSDHourType);
        dest.writeValue(this.IsShowOSD);
        dest.writeInt(this.IsShowChanName);
        dest.writeValue(this.IsDisplayWeek);
    }

    public static final Creator<OSDBean> CREATOR = new Creator<OSDBean>() {
        @Override
        public OSDBean createFromParcel(Parcel source) {
            return new OSDBean(source);
        }

        @Override
        public OSDBean[] newArray(int size) {
            return new OSDBean[size];
        }
    };

    public String getChanName() {
        return ChanName;
    }

    public int getChanNameTopLeftW() {
        return ChanNameTopLeftW;
    }

    public int getChanNameTopLeftH() {
        return ChanNameTopLeftH;
    }

    public int getOSDTopLeftX() {
        return OSDTopLeftX;
    }

    public int getOSDTopLeftW() {
        return OSDTopLeftW;
    }

    public int getOSDTopLeftH() {
        return OSDTopLeftH;
    }

    public int getOSDType() {
        return OSDType;
    }

    public int getOSDHourType() {
        return OSDHourType;
    }

    public Integer getIsShowOSD() {
        return IsShowOSD;
    }

    public void setIsShowOSD(Integer IsShowOSD) {
        this.IsShowOSD = IsShowOSD;
    }

    public int getIsShowChanName() {
        return IsShowChanName;
    }

    public void setIsShowChanName(int IsShowChanName) {
        this.IsShowChanName = IsShowChanName;
    }

    public Integer getIsDisplayWeek() {
        return IsDisplayWeek;
    }

    public void setIsDisplayWeek(Integer IsDisplayWeek) {
        this.IsDisplayWeek = IsDisplayWeek;
    }
}
