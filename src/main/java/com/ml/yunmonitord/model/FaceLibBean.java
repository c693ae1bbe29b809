/*
 * Carries face library information and moves it between Android components as a Parcelable: a
 * result code, a long curOptTime and a list of engine items. FaceLibBean writes curOptTime, then
 * ResultCode, then the item list, and its Parcel constructor reads them in that same order. Each
 * EngineItemsBean does the same for its seven fields. The outer list uses the typed-list calls, so
 * its elements carry no class name and are rebuilt through EngineItemsBean.CREATOR.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 人脸库信息
 */
public class FaceLibBean implements Parcelable {

    private int ResultCode;
    /**
     * Has package access, unlike the other fields, and is parcelled first.
     */
    long curOptTime;
    private List<EngineItemsBean> EngineItems;

    public FaceLibBean() {
    }

    public FaceLibBean(Parcel in) {
        this.curOptTime = in.readLong();
        this.ResultCode = in.readInt();
        // createTypedArrayList rebuilds each element through EngineItemsBean.CREATOR. A null list,
        // which writeTypedList records as a count of -1, comes back as null.
        this.EngineItems = in.createTypedArrayList(EngineItemsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.curOptTime);
        dest.writeInt(this.ResultCode);
        // writeTypedList writes the count, then for each element a presence flag and its fields,
        // but no class name. The reading side must therefore already know the element type.
        dest.writeTypedList(this.EngineItems);
    }

    public static final Creator<FaceLibBean> CREATOR = new Creator<FaceLibBean>() {
        @Override
        public FaceLibBean createFromParcel(Parcel source) {
            return new FaceLibBean(source);
        }

        @Override
        public FaceLibBean[] newArray(int size) {
            return new FaceLibBean[size];
        }
    };

    public long getCurOptTime() {
        return curOptTime;
    }

    public void setCurOptTime(long curOptTime) {
        this.curOptTime = curOptTime;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public List<EngineItemsBean> getEngineItems() {
        return EngineItems;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setEngineItems(List<EngineItemsBean> EngineItems) {
        this.EngineItems = EngineItems;
    }

    public static class EngineItemsBean  implements Parcelable {

        /**
         * TargetName and LinkChList go through writeString, which keeps a null as null.
         */
        private String TargetName;
        private int GroupId;
        private int Enable;
        private Integer TargetType;
        private int Count;
        private int TargetVersion;
        /**
         * Held as a single String, not a list.
         */
        private String LinkChList;

        public EngineItemsBean() {
        }

        public EngineItemsBean(Parcel in) {
            // Reads in this order: TargetName, GroupId, Enable, TargetType, Count, TargetVersion,
            // LinkChList. This mirrors writeToParcel field for field.
            this.TargetName = in.readString();
            this.GroupId = in.readInt();
            this.Enable = in.readInt();
            // TargetType is declared Integer and is read as a value, so a null written by
            // writeToParcel comes back as null.
            this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.Count = in.readInt();
            this.TargetVersion = in.readInt();
            this.LinkChList = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.TargetName);
            dest.writeInt(this.GroupId);
            dest.writeInt(this.Enable);
            // Uses writeValue rather than writeInt so that a null TargetType can be written.
            // writeInt would unbox the null and throw a NullPointerException.
            dest.writeValue(this.TargetType);
            dest.writeInt(this.Count);
            dest.writeInt(this.TargetVersion);
            dest.writeString(this.LinkChList);
        }

        public static final Creator<EngineItemsBean> CREATOR = new Creator<EngineItemsBean>() {
            @Override
            public EngineItemsBean createFromParcel(Parcel source) {
                return new EngineItemsBean(source);
            }

            @Override
            public EngineItemsBean[] newArray(int size) {
                return new EngineItemsBean[size];
            }
        };

        public int getCount() {
            return Count;
        }

        public int getEnable() {
            return Enable;
        }

        public int getGroupId() {
            return GroupId;
        }

        public String getLinkChList() {
            return LinkChList;
        }

        public String getTargetName() {
            return TargetName;
        }

        public Integer getTargetType() {
            return TargetType;
        }

        public int getTargetVersion() {
            return TargetVersion;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public void setGroupId(int GroupId) {
            this.GroupId = GroupId;
        }

        public void setLinkChList(String LinkChList) {
            this.LinkChList = LinkChList;
        }

        public void setTargetName(String TargetName) {
            this.TargetName = TargetName;
        }

        public void setTargetType(Integer TargetType) {
            this.TargetType = TargetType;
        }

        public void setTargetVersion(int TargetVersion) {
            this.TargetVersion = TargetVersion;
        }
    }
}
