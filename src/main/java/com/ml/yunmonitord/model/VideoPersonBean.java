/*
 * Holds a device's human-shape detection settings as an outer bean wrapping a DataDTO, which has
 * an Enable value, a Similarity value and a list of HumanoidParamDTO areas, each with a Scale and
 * a list of points. All three levels implement Parcelable and nest: the outer bean writes DataDTO
 * with writeParcelable, DataDTO writes its areas as a typed list, and each area writes its own
 * fields. Every Parcel constructor reads in the order its writeToParcel writes, and setters let
 * callers edit DataDTO and its areas before sending.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频人形检测配置（Payload），DataDTO 也单独发送
 */
public class VideoPersonBean implements Parcelable {

    private DataDTO Data;

    public VideoPersonBean() {
    }

    protected VideoPersonBean(Parcel in) {
        // DataDTO's class loader lets the platform find its CREATOR.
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

    public static final Creator<VideoPersonBean> CREATOR = new Creator<VideoPersonBean>() {
        @Override
        public VideoPersonBean createFromParcel(Parcel source) {
            return new VideoPersonBean(source);
        }

        @Override
        public VideoPersonBean[] newArray(int size) {
            return new VideoPersonBean[size];
        }
    };

    public DataDTO getData() {
        return Data;
    }

    public static class DataDTO implements Parcelable {

        private int Enable;
        /**
         * Boxed and parcelled with writeValue, which adds a type tag, so a null Similarity comes
         * back as null rather than 0.
         */
        private Integer Similarity;
        private List<HumanoidParamDTO> HumanoidParam;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            this.Enable = in.readInt();
            // readValue returns an Object; the cast holds because writeToParcel wrote either an
            // Integer or null at this position.
            this.Similarity = (Integer) in.readValue(Integer.class.getClassLoader());
            // Pairs with writeTypedList and builds each element with HumanoidParamDTO.CREATOR, so
            // no class loader is needed; a null list written there reads back as null.
            this.HumanoidParam = in.createTypedArrayList(HumanoidParamDTO.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Enable);
            dest.writeValue(this.Similarity);
            // Writes the element count and then each element's own writeToParcel, so
            // HumanoidParamDTO must keep its Parcel layout in step on both sides.
            dest.writeTypedList(this.HumanoidParam);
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

        public int getEnable() {
            return Enable;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public Integer getSimilarity() {
            return Similarity;
        }

        public void setSimilarity(Integer Similarity) {
            this.Similarity = Similarity;
        }

        public List<HumanoidParamDTO> getHumanoidParam() {
            return HumanoidParam;
        }

        public void setHumanoidParam(List<HumanoidParamDTO> HumanoidParam) {
            this.HumanoidParam = HumanoidParam;
        }

        public static class HumanoidParamDTO implements Parcelable {

            private Integer Scale;
            /**
             * Written with writeList, which parcels each inner list as a generic value of Integer
             * elements.
             */
            private List<List<Integer>> CounterPoint;

            public HumanoidParamDTO() {
            }

            protected HumanoidParamDTO(Parcel in) {
                // A 0 flag byte marks a null Scale with no int after it, the same layout
                // writeToParcel produces.
                if (in.readByte() == 0) {
                    this.Scale = null;
                } else {
                    this.Scale = in.readInt();
                }
                // readList adds to the list it is given, so a fresh one is created first; each
                // inner list comes back as an ArrayList of Integer.
                this.CounterPoint = new ArrayList<>();
                in.readList(this.CounterPoint, HumanoidParamDTO.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (this.Scale == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(this.Scale);
                }
                dest.writeList(this.CounterPoint);
            }

            public static final Creator<HumanoidParamDTO> CREATOR = new Creator<HumanoidParamDTO>() {
                @Override
                public HumanoidParamDTO createFromParcel(Parcel source) {
                    return new HumanoidParamDTO(source);
                }

                @Override
                public HumanoidParamDTO[] newArray(int size) {
                    return new HumanoidParamDTO[size];
                }
            };

            public Integer getScale() {
                return Scale;
            }

            public void setScale(Integer Scale) {
                this.Scale = Scale;
            }

            public List<List<Integer>> getCounterPoint() {
                return CounterPoint;
            }

            public void setCounterPoint(List<List<Integer>> CounterPoint) {
                this.CounterPoint = CounterPoint;
            }
        }
    }
}
