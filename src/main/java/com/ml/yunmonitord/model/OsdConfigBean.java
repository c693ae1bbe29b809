/*
 * Models OSD overlay settings as a tree: OsdConfigBean wraps DataDTO, which holds a time OSD part
 * and a title OSD part, each a Parcelable in its own right. Parcelling walks the tree from the top
 * down. Each level writes its children with writeParcelable and reads them back through their
 * CREATOR in the same order. DataDTO and the two leaves have setters, so a caller edits leaf
 * values or swaps in new leaves and leaves the outer wrapper as it came.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OSD 叠加配置：时间 OSD 与标题 OSD
 */
public class OsdConfigBean implements Parcelable {

    private DataDTO Data;

    public OsdConfigBean() {
    }

    protected OsdConfigBean(Parcel in) {
        // readParcelable uses DataDTO's class loader to find its CREATOR, and a null Data written
        // by writeParcelable comes back as null.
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

    public static final Creator<OsdConfigBean> CREATOR = new Creator<OsdConfigBean>() {
        @Override
        public OsdConfigBean createFromParcel(Parcel source) {
            return new OsdConfigBean(source);
        }

        @Override
        public OsdConfigBean[] newArray(int size) {
            return new OsdConfigBean[size];
        }
    };

    public DataDTO getData() {
        return Data;
    }

    /**
     * Either child may be null, and the getters return null rather than an empty object. Callers
     * must check before reading Format, Location or the titles.
     */
    public static class DataDTO implements Parcelable {

        private TimeOsdDTO TimeOsd;
        private TitleOsdDTO TitleOsd;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            // TimeOsd is always read before TitleOsd, matching writeToParcel. Reversing only one
            // side would hand each CREATOR the other's bytes.
            this.TimeOsd = in.readParcelable(TimeOsdDTO.class.getClassLoader());
            this.TitleOsd = in.readParcelable(TitleOsdDTO.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.TimeOsd, flags);
            dest.writeParcelable(this.TitleOsd, flags);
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

        public TimeOsdDTO getTimeOsd() {
            return TimeOsd;
        }

        public void setTimeOsd(TimeOsdDTO TimeOsd) {
            this.TimeOsd = TimeOsd;
        }

        public TitleOsdDTO getTitleOsd() {
            return TitleOsd;
        }

        public void setTitleOsd(TitleOsdDTO TitleOsd) {
            this.TitleOsd = TitleOsd;
        }

        /**
         * Both fields are boxed Integers, so an unset value stays null through parcelling instead
         * of becoming 0.
         */
        public static class TimeOsdDTO implements Parcelable {

            private Integer Format;
            private Integer Location;

            public TimeOsdDTO() {
            }

            protected TimeOsdDTO(Parcel in) {
                // readValue restores the null-or-Integer written by writeValue along with its type
                // tag, so the two reads consume exactly what the two writes produced.
                this.Format = (Integer) in.readValue(Integer.class.getClassLoader());
                this.Location = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.Format);
                dest.writeValue(this.Location);
            }

            public static final Creator<TimeOsdDTO> CREATOR = new Creator<TimeOsdDTO>() {
                @Override
                public TimeOsdDTO createFromParcel(Parcel source) {
                    return new TimeOsdDTO(source);
                }

                @Override
                public TimeOsdDTO[] newArray(int size) {
                    return new TimeOsdDTO[size];
                }
            };

            public Integer getFormat() {
                return Format;
            }

            public void setFormat(Integer Format) {
                this.Format = Format;
            }

            public Integer getLocation() {
                return Location;
            }

            public void setLocation(Integer Location) {
                this.Location = Location;
            }
        }

        /**
         * Holds two title strings and a location. The titles are parcelled as strings and may be
         * null, and Location is a nullable Integer, as in TimeOsdDTO.
         */
        public static class TitleOsdDTO implements Parcelable {

            private String FirstTiTle;
            private String SecondTiTle;
            private Integer Location;

            public TitleOsdDTO() {
            }

            /**
             * The order here is FirstTiTle, SecondTiTle, Location, the same as writeToParcel. The
             * two strings look alike in the parcel, so swapping their reads would go unnoticed.
             */
            protected TitleOsdDTO(Parcel in) {
                this.FirstTiTle = in.readString();
                this.SecondTiTle = in.readString();
                this.Location = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.FirstTiTle);
                dest.writeString(this.SecondTiTle);
                dest.writeValue(this.Location);
            }

            public static final Creator<TitleOsdDTO> CREATOR = new Creator<TitleOsdDTO>() {
                @Override
                public TitleOsdDTO createFromParcel(Parcel source) {
                    return new TitleOsdDTO(source);
                }

                @Override
                public TitleOsdDTO[] newArray(int size) {
                    return new TitleOsdDTO[size];
                }
            };

            public String getFirstTiTle() {
                return FirstTiTle;
            }

            public void setFirstTiTle(String FirstTiTle) {
                this.FirstTiTle = FirstTiTle;
            }

            public String getSecondTiTle() {
                return SecondTiTle;
            }

            public void setSecondTiTle(String SecondTiTle) {
                this.SecondTiTle = SecondTiTle;
            }

            public Integer getLocation() {
                return Location;
            }

            public void setLocation(Integer Location) {
                this.Location = Location;
            }
        }
    }
}
