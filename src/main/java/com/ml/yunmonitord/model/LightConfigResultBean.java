/*
 * Carries the fill-light and day/night settings of a camera and lets them pass between Android
 * components as a Parcelable. The outer bean holds the light type, the two Icr values and the list
 * of supported light types. It nests a DayNightMode object that parcels itself. Writing and
 * reading follow the same field order, so the two sides must change together.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 补光与日夜模式配置
 */
public class LightConfigResultBean implements Parcelable {

    private String LightType;
    private int IcrLightMode;
    private int IcrLightAue;
    private List<String> SupportLights;
    /**
     * Field and type share the name DayNightMode: in a type position it means the nested class,
     * and in an expression it means this field.
     */
    private DayNightMode DayNightMode;

    public LightConfigResultBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, two ints, the
     * string list, then the nested object. Reordering either side shifts every value that follows.
     */
    protected LightConfigResultBean(Parcel in) {
        this.LightType = in.readString();
        this.IcrLightMode = in.readInt();
        this.IcrLightAue = in.readInt();
        // createStringArrayList pairs with writeStringList and returns null when null was written,
        // so a missing list survives the round trip as null.
        this.SupportLights = in.createStringArrayList();
        // The nested class's loader is passed so the platform can find its CREATOR. A null
        // DayNightMode is written as null and read back as null.
        this.DayNightMode = in.readParcelable(LightConfigResultBean.DayNightMode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LightType);
        dest.writeInt(this.IcrLightMode);
        dest.writeInt(this.IcrLightAue);
        dest.writeStringList(this.SupportLights);
        // flags is passed through so the nested object is written under the same conditions as its
        // parent.
        dest.writeParcelable(this.DayNightMode, flags);
    }

    /**
     * The Parcelable contract requires this field: the platform looks up this public static
     * CREATOR by name to rebuild instances from a parcel.
     */
    public static final Creator<LightConfigResultBean> CREATOR = new Creator<LightConfigResultBean>() {
        @Override
        public LightConfigResultBean createFromParcel(Parcel source) {
            return new LightConfigResultBean(source);
        }

        @Override
        public LightConfigResultBean[] newArray(int size) {
            return new LightConfigResultBean[size];
        }
    };

    public String getLightType() {
        return LightType;
    }

    public void setLightType(String LightType) {
        this.LightType = LightType;
    }

    public int getIcrLightMode() {
        return IcrLightMode;
    }

    public void setIcrLightMode(int IcrLightMode) {
        this.IcrLightMode = IcrLightMode;
    }

    public int getIcrLightAue() {
        return IcrLightAue;
    }

    public void setIcrLightAue(int IcrLightAue) {
        this.IcrLightAue = IcrLightAue;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<String> getSupportLights() {
        return SupportLights;
    }

    public DayNightMode getDayNightMode() {
        return DayNightMode;
    }

    public void setDayNightMode(DayNightMode DayNightMode) {
        this.DayNightMode = DayNightMode;
    }

    /**
     * 日夜切换：模式、切换阈值（0..255）和延时。设置时用 fastjson 原样发给设备，键名与设备一致
     */
    public static class DayNightMode implements Parcelable {

        /**
         * Inside this class the simple name DayNightMode means this int in expressions and the
         * enclosing type in type positions. Java tells the two apart by context.
         */
        private int DayNightMode;
        private int DayToNightThreshold;
        private int NightToDayThreshold;
        private int Delay;

        public DayNightMode() {
        }

        /**
         * Reads four ints in the order writeToParcel writes them: mode, both thresholds, then
         * delay.
         */
        protected DayNightMode(Parcel in) {
            this.DayNightMode = in.readInt();
            this.DayToNightThreshold = in.readInt();
            this.NightToDayThreshold = in.readInt();
            this.Delay = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.DayNightMode);
            dest.writeInt(this.DayToNightThreshold);
            dest.writeInt(this.NightToDayThreshold);
            dest.writeInt(this.Delay);
        }

        public static final Creator<DayNightMode> CREATOR = new Creator<DayNightMode>() {
            @Override
            public DayNightMode createFromParcel(Parcel source) {
                return new DayNightMode(source);
            }

            @Override
            public DayNightMode[] newArray(int size) {
                return new DayNightMode[size];
            }
        };

        /**
         * The explicit name keeps the capitalised key. Without it, fastjson would derive the key
         * from the getter with a lower-case first letter. The same applies to the three getters
         * below.
         */
        @JSONField(name = "DayNightMode")
        public int getDayNightMode() {
            return DayNightMode;
        }

        public void setDayNightMode(int DayNightMode) {
            this.DayNightMode = DayNightMode;
        }

        @JSONField(name = "DayToNightThreshold")
        public int getDayToNightThreshold() {
            return DayToNightThreshold;
        }

        public void setDayToNightThreshold(int DayToNightThreshold) {
            this.DayToNightThreshold = DayToNightThreshold;
        }

        @JSONField(name = "NightToDayThreshold")
        public int getNightToDayThreshold() {
            return NightToDayThreshold;
        }

        public void setNightToDayThreshold(int NightToDayThreshold) {
            this.NightToDayThreshold = NightToDayThreshold;
        }

        @JSONField(name = "Delay")
        public int getDelay() {
            return Delay;
        }

        public void setDelay(int Delay) {
            this.Delay = Delay;
        }
    }
}
