/*
 * Holds a device's answer to a face picture query and moves it across a Parcel: result code,
 * sequence number, total count and a list of face entries. TotalCount and the size of FaceResults
 * are separate fields, and nothing here keeps them equal. Each constructor reads fields in the
 * order its writeToParcel writes them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 人脸图片查询结果（设备回复，Gson 按 PascalCase 字段解析）
 */
public class FacePicBean implements Parcelable {

    private int ResultCode;
    private int MessageSeqNo;
    private int TotalCount;
    /**
     * Null when nothing filled it, or when it was parceled as null. getFaceResults returns this
     * list object itself.
     */
    private List<FaceResultsBean> FaceResults;

    public FacePicBean() {
    }

    /**
     * Reads three ints and then the list, matching writeToParcel. A list written as null comes
     * back null.
     */
    protected FacePicBean(Parcel in) {
        this.ResultCode = in.readInt();
        this.MessageSeqNo = in.readInt();
        this.TotalCount = in.readInt();
        this.FaceResults = in.createTypedArrayList(FaceResultsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
        dest.writeInt(this.MessageSeqNo);
        dest.writeInt(this.TotalCount);
        // writeTypedList stores the entry count first, so the reading side rebuilds the same
        // number of FaceResultsBean objects.
        dest.writeTypedList(this.FaceResults);
    }

    public static final Creator<FacePicBean> CREATOR = new Creator<FacePicBean>() {
        @Override
        public FacePicBean createFromParcel(Parcel source) {
            return new FacePicBean(source);
        }

        @Override
        public FacePicBean[] newArray(int size) {
            return new FacePicBean[size];
        }
    };

    public int getResultCode() {
        return ResultCode;
    }

    public int getMessageSeqNo() {
        return MessageSeqNo;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public List<FaceResultsBean> getFaceResults() {
        return FaceResults;
    }

    /**
     * One face record with four string fields. Any of them may be null, because writeString and
     * readString carry null through unchanged.
     */
    public static class FaceResultsBean implements Parcelable {

        private String FaceId;
        private String Name;
        private String Describe;
        private String FaceDataUrl;

        public FaceResultsBean() {
        }

        /**
         * Reads the four strings in written order. A swap would, for example, put the name into
         * FaceId.
         */
        protected FaceResultsBean(Parcel in) {
            this.FaceId = in.readString();
            this.Name = in.readString();
            this.Describe = in.readString();
            this.FaceDataUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.FaceId);
            dest.writeString(this.Name);
            dest.writeString(this.Describe);
            dest.writeString(this.FaceDataUrl);
        }

        /**
         * Used by createTypedArrayList in FacePicBean to rebuild each face entry.
         */
        public static final Creator<FaceResultsBean> CREATOR = new Creator<FaceResultsBean>() {
            @Override
            public FaceResultsBean createFromParcel(Parcel source) {
                return new FaceResultsBean(source);
            }

            @Override
            public FaceResultsBean[] newArray(int size) {
                return new FaceResultsBean[size];
            }
        };

        public String getFaceId() {
            return FaceId;
        }

        public String getName() {
            return Name;
        }

        public String getDescribe() {
            return Describe;
        }

        public String getFaceDataUrl() {
            return FaceDataUrl;
        }
    }
}
