/*
 * Holds a set of detection parameters as a tree of Parcelable beans so they can be passed between
 * Android components. EbikeParam wraps a HeaderBean, which carries one int Code, and a DataBean,
 * which carries nullable integer settings and a list of DetectParamBean entries. Each class writes
 * its fields in a fixed order in writeToParcel. Its Parcel constructor, reached through the static
 * CREATOR, reads them back in that same order. The two orders must stay in step, or every later
 * field is misread.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 电动车检测参数
 */
public class EbikeParam implements Parcelable {

    /**
     * Header and Data may be null: writeParcelable writes a null marker for them, and
     * readParcelable then returns null.
     */
    private HeaderBean Header;
    private DataBean Data;

    public EbikeParam() {
    }

    /**
     * Reads Header and then Data, the same order writeToParcel uses. Each class loader lets
     * readParcelable find the nested class from the name written with it, and from there its
     * CREATOR.
     */
    protected EbikeParam(Parcel in) {
        Header = in.readParcelable(HeaderBean.class.getClassLoader());
        Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero, because none of these beans holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the nested class name before its fields, and the constructor's
        // readParcelable depends on that.
        dest.writeParcelable(Header, flags);
        dest.writeParcelable(Data, flags);
    }

    /**
     * The framework finds this field by the name CREATOR to rebuild an EbikeParam. newArray only
     * sizes an array and leaves every slot null.
     */
    public static final Creator<EbikeParam> CREATOR = new Creator<EbikeParam>() {
        @Override
        public EbikeParam createFromParcel(Parcel source) {
            return new EbikeParam(source);
        }

        @Override
        public EbikeParam[] newArray(int size) {
            return new EbikeParam[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public HeaderBean getHeader() {
        return Header;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setHeader(HeaderBean Header) {
        this.Header = Header;
    }

    public static class HeaderBean implements Parcelable {

        /**
         * A primitive int, so a HeaderBean whose Code was never set travels as 0.
         */
        private int Code;

        public HeaderBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a single int, and the constructor reads exactly one int back. Any field added
            // here needs a matching read at the same position.
            dest.writeInt(this.Code);
        }

        protected HeaderBean(Parcel in) {
            this.Code = in.readInt();
        }

        public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
            @Override
            public HeaderBean createFromParcel(Parcel source) {
                return new HeaderBean(source);
            }

            @Override
            public HeaderBean[] newArray(int size) {
                return new HeaderBean[size];
            }
        };

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }
    }

    public static class DataBean implements Parcelable {

        /**
         * These are Integer fields, and they travel as nullable values, so a null survives a round
         * trip through a Parcel.
         */
        private Integer SupportRegionNum;
        private Integer SupportPointNum;
        private Integer Enable;
        private Integer DetectIntervalMSec;
        private Integer Similarity;
        private List<DetectParamBean> DetectParam;

        public DataBean() {
        }

        /**
         * Reads five values and then the list, mirroring writeToParcel. DetectParam is always a
         * fresh ArrayList, filled in place by readList.
         */
        protected DataBean(Parcel in) {
            // The five reads follow the write order: SupportRegionNum, SupportPointNum, Enable,
            // DetectIntervalMSec, Similarity. All five share the Integer type, so swapping two
            // lines would silently exchange their values with no error.
            SupportRegionNum = (Integer) in.readValue(Integer.class.getClassLoader());
            SupportPointNum = (Integer) in.readValue(Integer.class.getClassLoader());
            Enable = (Integer) in.readValue(Integer.class.getClassLoader());
            DetectIntervalMSec = (Integer) in.readValue(Integer.class.getClassLoader());
            Similarity = (Integer) in.readValue(Integer.class.getClassLoader());
            DetectParam = new ArrayList<>();
            // The class loader is needed because each element was written together with its class
            // name, and readList must find DetectParamBean's CREATOR from that name.
            in.readList(DetectParam, DetectParamBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.SupportRegionNum);
            dest.writeValue(this.SupportPointNum);
            dest.writeValue(this.Enable);
            dest.writeValue(this.DetectIntervalMSec);
            dest.writeValue(this.Similarity);
            // writeList writes the element count and then each DetectParamBean as a tagged
            // Parcelable value that includes its class name.
            dest.writeList(this.DetectParam);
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

        public Integer getDetectIntervalMSec() {
            return DetectIntervalMSec;
        }

        public List<DetectParamBean> getDetectParam() {
            // Returns the stored list itself rather than a copy, so changes made through it alter
            // what writeToParcel sends.
            return DetectParam;
        }

        public Integer getEnable() {
            return Enable;
        }

        public Integer getSimilarity() {
            return Similarity;
        }

        public Integer getSupportPointNum() {
            return SupportPointNum;
        }

        public Integer getSupportRegionNum() {
            return SupportRegionNum;
        }

        public void setDetectIntervalMSec(Integer DetectIntervalMSec) {
            this.DetectIntervalMSec = DetectIntervalMSec;
        }

        public void setDetectParam(List<DetectParamBean> DetectParam) {
            this.DetectParam = DetectParam;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public void setSimilarity(Integer Similarity) {
            this.Similarity = Similarity;
        }

        public void setSupportPointNum(Integer SupportPointNum) {
            this.SupportPointNum = SupportPointNum;
        }

        public void setSupportRegionNum(Integer SupportRegionNum) {
            this.SupportRegionNum = SupportRegionNum;
        }

        /**
         * One detection entry: ObjectType, Scale, IntervalTime and CounterPoint, which is a list
         * of integer lists. The parcel order is the three nullable integers, then CounterPoint.
         */
        public static class DetectParamBean implements Parcelable {

            private Integer ObjectType;
            private Integer Scale;
            private Integer IntervalTime;
            private List<List<Integer>> CounterPoint;

            public DetectParamBean() {
            }

            protected DetectParamBean(Parcel in) {
                ObjectType = (Integer) in.readValue(Integer.class.getClassLoader());
                Scale = (Integer) in.readValue(Integer.class.getClassLoader());
                IntervalTime = (Integer) in.readValue(Integer.class.getClassLoader());
                CounterPoint = new ArrayList<>();
                // Each inner list was written as a list value holding Integers, so it comes back
                // as a new ArrayList. The List class loader is enough because only platform types
                // appear. For example, [[10, 20], [30, 40]] travels as a two-element list of
                // two-element lists and returns with the same contents.
                in.readList(CounterPoint, List.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.ObjectType);
                dest.writeValue(this.Scale);
                dest.writeValue(this.IntervalTime);
                // Written last, after the three nullable integers, which matches the read order in
                // the constructor.
                dest.writeList(this.CounterPoint);
            }

            public static final Creator<DetectParamBean> CREATOR = new Creator<DetectParamBean>() {
                @Override
                public DetectParamBean createFromParcel(Parcel source) {
                    return new DetectParamBean(source);
                }

                @Override
                public DetectParamBean[] newArray(int size) {
                    return new DetectParamBean[size];
                }
            };

            /**
             * Each point is a plain integer list, and this class places no limit on its size.
             */
            public List<List<Integer>> getCounterPoint() {
                return CounterPoint;
            }

            public Integer getIntervalTime() {
                return IntervalTime;
            }

            public Integer getObjectType() {
                return ObjectType;
            }

            public Integer getScale() {
                return Scale;
            }

            public void setCounterPoint(List<List<Integer>> CounterPoint) {
                this.CounterPoint = CounterPoint;
            }

            public void setIntervalTime(Integer IntervalTime) {
                this.IntervalTime = IntervalTime;
            }

            public void setObjectType(Integer ObjectType) {
                this.ObjectType = ObjectType;
            }

            public void setScale(Integer Scale) {
                this.Scale = Scale;
            }
        }
    }
}
