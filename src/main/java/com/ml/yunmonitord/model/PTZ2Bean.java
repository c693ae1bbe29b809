/*
 * Holds a device's preset list reply: Header carries the device result code, and Data carries the
 * presets, each with a number, a title and a check flag. Parcelling writes Header and then Data,
 * and Data writes the presets as a typed list whose entries are rebuilt through
 * PresetListDTO.CREATOR. Only the entries have setters, so a caller can rename, renumber or tick
 * presets in place and pass the whole reply on.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 预置点列表（Payload），Header.Code 为设备结果码
 */
public class PTZ2Bean implements Parcelable {

    private HeaderBean Header;
    private DataDTO Data;

    public PTZ2Bean() {
    }

    protected PTZ2Bean(Parcel in) {
        // Header is read before Data to match writeToParcel. A null Header or Data is written as a
        // null marker and comes back as null.
        this.Header = in.readParcelable(HeaderBean.class.getClassLoader());
        this.Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Header, flags);
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<PTZ2Bean> CREATOR = new Creator<PTZ2Bean>() {
        @Override
        public PTZ2Bean createFromParcel(Parcel source) {
            return new PTZ2Bean(source);
        }

        @Override
        public PTZ2Bean[] newArray(int size) {
            return new PTZ2Bean[size];
        }
    };

    public HeaderBean getHeader() {
        return Header;
    }

    public DataDTO getData() {
        return Data;
    }

    public static class HeaderBean implements Parcelable {

        /**
         * A primitive, so a reply with no code reads as 0 here.
         */
        private int Code;

        public HeaderBean() {
        }

        protected HeaderBean(Parcel in) {
            this.Code = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Code);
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
    }

    public static class DataDTO implements Parcelable {

        private List<PresetListDTO> PresetList;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            // createTypedArrayList reads the count that writeTypedList wrote and rebuilds each
            // entry with the given CREATOR. A null list is written with a negative count and comes
            // back as null; an empty list comes back as an empty ArrayList.
            this.PresetList = in.createTypedArrayList(PresetListDTO.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.PresetList);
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

        /**
         * Returns the held list itself, so changes made through it are what writeToParcel later
         * writes. It may be null, as described above.
         */
        public List<PresetListDTO> getPresetList() {
            return PresetList;
        }

        public static class PresetListDTO implements Parcelable {

            private int No;
            private String Title;
            private boolean check;

            public PresetListDTO() {
            }

            protected PresetListDTO(Parcel in) {
                this.No = in.readInt();
                this.Title = in.readString();
                // check is stored as one byte, 1 for true and 0 for false, and any non-zero byte
                // reads as true.
                this.check = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.No);
                dest.writeString(this.Title);
                // false is written as byte 0 and true as byte 1, which the constructor above turns
                // back into the boolean.
                dest.writeByte((byte) (this.check ? 1 : 0));
            }

            public static final Creator<PresetListDTO> CREATOR = new Creator<PresetListDTO>() {
                @Override
                public PresetListDTO createFromParcel(Parcel source) {
                    return new PresetListDTO(source);
                }

                @Override
                public PresetListDTO[] newArray(int size) {
                    return new PresetListDTO[size];
                }
            };

            public int getNo() {
                return No;
            }

            public void setNo(int No) {
                this.No = No;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
