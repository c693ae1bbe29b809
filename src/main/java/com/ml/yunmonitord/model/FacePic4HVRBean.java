/*
 * Carries face picture information and moves it between Android components as a Parcelable: a
 * result code, face and total counts, two optional integers and a list of face records. The outer
 * bean encodes each of its two nullable Integers by hand, as a presence byte followed by the int.
 * It writes its FaceResultsBean list as a typed list. Each FaceResultsBean parcels nineteen
 * strings and ints in one fixed order, and its constructor must read them in exactly that order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 人脸图片信息
 */
public class FacePic4HVRBean implements Parcelable {

    /**
     * ResultCode, FaceCount and TotalCount are primitives and default to 0 when never set.
     */
    private int ResultCode;
    private int FaceCount;
    private int TotalCount;
    /**
     * MessageSeqNo and IsAsyncEvent are nullable. writeToParcel puts a flag byte in front of each
     * so that null can travel.
     */
    private Integer MessageSeqNo;
    private Integer IsAsyncEvent;
    private List<FaceResultsBean> FaceResults;

    public FacePic4HVRBean() {
    }

    protected FacePic4HVRBean(Parcel in) {
        ResultCode = in.readInt();
        FaceCount = in.readInt();
        TotalCount = in.readInt();
        // A 0 byte means the writer had null and no int follows. Reading an int here anyway would
        // consume the next field's data and misread everything after it. For example, MessageSeqNo
        // 5 with IsAsyncEvent null is written as byte 1, int 5, byte 0. It is read back through
        // the else branch, then through the null branch.
        if (in.readByte() == 0) {
            MessageSeqNo = null;
        } else {
            MessageSeqNo = in.readInt();
        }
        if (in.readByte() == 0) {
            IsAsyncEvent = null;
        } else {
            IsAsyncEvent = in.readInt();
        }
        // Rebuilds each face record through FaceResultsBean.CREATOR. A list written as null comes
        // back as null.
        FaceResults = in.createTypedArrayList(FaceResultsBean.CREATOR);
    }

    public static final Creator<FacePic4HVRBean> CREATOR = new Creator<FacePic4HVRBean>() {
        @Override
        public FacePic4HVRBean createFromParcel(Parcel in) {
            return new FacePic4HVRBean(in);
        }

        @Override
        public FacePic4HVRBean[] newArray(int size) {
            return new FacePic4HVRBean[size];
        }
    };

    public int getFaceCount() {
        return FaceCount;
    }

    /**
     * Returns the stored list itself, so edits made through it change what gets parcelled.
     */
    public List<FaceResultsBean> getFaceResults() {
        return FaceResults;
    }

    public Integer getIsAsyncEvent() {
        return IsAsyncEvent;
    }

    public Integer getMessageSeqNo() {
        return MessageSeqNo;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setFaceCount(int FaceCount) {
        this.FaceCount = FaceCount;
    }

    public void setFaceResults(List<FaceResultsBean> FaceResults) {
        this.FaceResults = FaceResults;
    }

    public void setIsAsyncEvent(Integer IsAsyncEvent) {
        this.IsAsyncEvent = IsAsyncEvent;
    }

    public void setMessageSeqNo(Integer MessageSeqNo) {
        this.MessageSeqNo = MessageSeqNo;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ResultCode);
        dest.writeInt(FaceCount);
        dest.writeInt(TotalCount);
        // Mirrors the constructor: flag byte 1 followed by the value, or flag byte 0 alone.
        // writeInt unboxes the Integer, and that line is reached only after the null check.
        if (MessageSeqNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(MessageSeqNo);
        }
        if (IsAsyncEvent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(IsAsyncEvent);
        }
        // Writes a typed list: the count, then each element's fields without a class name. This
        // matches createTypedArrayList in the constructor.
        dest.writeTypedList(FaceResults);
    }

    public static class FaceResultsBean implements Parcelable {

        /**
         * Strings may be null and survive, since writeString and readString keep null. The int
         * fields default to 0.
         */
        private String TargetName;
        private String Name;
        private String Describe;
        private String FaceId;
        private String FaceDataUrl;
        private int Similarity;
        private int GroupId;
        private int GroupType;
        private String WiegandId;
        private int ModelValid;
        private int Enable;
        private String StartTime;
        private String EndTime;
        private int DataType;
        private int ScheduleType;
        private int Version;
        private String ModelVersion;
        private String CreateTime;
        private String UpdateTime;

        public FaceResultsBean() {
        }

        /**
         * Reads the nineteen fields in the order writeToParcel writes them: five strings, three
         * ints, one string, two ints, two strings, three ints, three strings. Strings and ints are
         * encoded differently, so reading one where the other was written misaligns every field
         * after it.
         */
        protected FaceResultsBean(Parcel in) {
            TargetName = in.readString();
            Name = in.readString();
            Describe = in.readString();
            FaceId = in.readString();
            FaceDataUrl = in.readString();
            Similarity = in.readInt();
            GroupId = in.readInt();
            GroupType = in.readInt();
            WiegandId = in.readString();
            ModelValid = in.readInt();
            Enable = in.readInt();
            StartTime = in.readString();
            EndTime = in.readString();
            DataType = in.readInt();
            ScheduleType = in.readInt();
            Version = in.readInt();
            ModelVersion = in.readString();
            CreateTime = in.readString();
            UpdateTime = in.readString();
        }

        /**
         * Used by the framework and also by createTypedArrayList in the outer bean's Parcel
         * constructor.
         */
        public static final Creator<FaceResultsBean> CREATOR = new Creator<FaceResultsBean>() {
            @Override
            public FaceResultsBean createFromParcel(Parcel in) {
                return new FaceResultsBean(in);
            }

            @Override
            public FaceResultsBean[] newArray(int size) {
                return new FaceResultsBean[size];
            }
        };

        public String getCreateTime() {
            return CreateTime;
        }

        public int getDataType() {
            return DataType;
        }

        public String getDescribe() {
            return Describe;
        }

        public int getEnable() {
            return Enable;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getFaceDataUrl() {
            return FaceDataUrl;
        }

        public String getFaceId() {
            return FaceId;
        }

        public int getGroupId() {
            return GroupId;
        }

        public int getGroupType() {
            return GroupType;
        }

        public int getModelValid() {
            return ModelValid;
        }

        public String getModelVersion() {
            return ModelVersion;
        }

        public String getName() {
            return Name;
        }

        public int getScheduleType() {
            return ScheduleType;
        }

        public int getSimilarity() {
            return Similarity;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getTargetName() {
            return TargetName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public int getVersion() {
            return Version;
        }

        public String getWiegandId() {
            return WiegandId;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setFaceDataUrl(String FaceDataUrl) {
            this.FaceDataUrl = FaceDataUrl;
        }

        public void setFaceId(String FaceId) {
            this.FaceId = FaceId;
        }

        public void setGroupId(int GroupId) {
            this.GroupId = GroupId;
        }

        public void setGroupType(int GroupType) {
            this.GroupType = GroupType;
        }

        public void setModelValid(int ModelValid) {
            this.ModelValid = ModelValid;
        }

        public void setModelVersion(String ModelVersion) {
            this.ModelVersion = ModelVersion;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setScheduleType(int ScheduleType) {
            this.ScheduleType = ScheduleType;
        }

        public void setSimilarity(int Similarity) {
            this.Similarity = Similarity;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setTargetName(String TargetName) {
            this.TargetName = TargetName;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setVersion(int Version) {
            this.Version = Version;
        }

        public void setWiegandId(String WiegandId) {
            this.WiegandId = WiegandId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field must be added here and in the Parcel constructor at the same position,
            // or the constructor reads the wrong values.
            dest.writeString(TargetName);
            dest.writeString(Name);
            dest.writeString(Describe);
            dest.writeString(FaceId);
            dest.writeString(FaceDataUrl);
            dest.writeInt(Similarity);
            dest.writeInt(GroupId);
            dest.writeInt(GroupType);
            dest.writeString(WiegandId);
            dest.writeInt(ModelValid);
            dest.writeInt(Enable);
            dest.writeString(StartTime);
            dest.writeString(EndTime);
            dest.writeInt(DataType);
            dest.writeInt(ScheduleType);
            dest.writeInt(Version);
            dest.writeString(ModelVersion);
            dest.writeString(CreateTime);
            dest.writeString(UpdateTime);
        }
    }
}
