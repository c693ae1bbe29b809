/*
 * Holds a device's WiFi state (its work mode, the network it is on and the networks it found by
 * scanning) and makes it Parcelable so it can be passed between screens. The outer writeToParcel
 * writes WorkMode, WorkInfo and WifiScanList in that order, and the Parcel constructor reads them
 * back in the same order. The two nested classes follow the same rule for their own fields. Any
 * new field must be written and read at the same position on both sides, or every later field is
 * misread.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备 WiFi 信息：工作模式、当前连接和扫描到的网络
 */
public class WifIChangeBean implements Parcelable {

    /**
     * A boxed Integer, so it can be null; that is why it travels with writeValue and readValue
     * instead of writeInt.
     */
    private Integer WorkMode;
    private WorkInfoDTO WorkInfo;
    private List<WifiScanListDTO> WifiScanList;

    public WifIChangeBean() {
    }

    protected WifIChangeBean(Parcel in) {
        this.WorkMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.WorkInfo = in.readParcelable(WorkInfoDTO.class.getClassLoader());
        // createTypedArrayList builds each element with WifiScanListDTO.CREATOR, which matches the
        // writeTypedList call in writeToParcel.
        this.WifiScanList = in.createTypedArrayList(WifiScanListDTO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.WorkMode);
        dest.writeParcelable(this.WorkInfo, flags);
        dest.writeTypedList(this.WifiScanList);
    }

    public static final Creator<WifIChangeBean> CREATOR = new Creator<WifIChangeBean>() {
        @Override
        public WifIChangeBean createFromParcel(Parcel source) {
            return new WifIChangeBean(source);
        }

        @Override
        public WifIChangeBean[] newArray(int size) {
            return new WifIChangeBean[size];
        }
    };

    public Integer getWorkMode() {
        return WorkMode;
    }

    public WorkInfoDTO getWorkInfo() {
        return WorkInfo;
    }

    public List<WifiScanListDTO> getWifiScanList() {
        return WifiScanList;
    }

    public static class WorkInfoDTO implements Parcelable {

        private String Ssid;

        public WorkInfoDTO() {
        }

        protected WorkInfoDTO(Parcel in) {
            this.Ssid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Ssid);
        }

        public static final Creator<WorkInfoDTO> CREATOR = new Creator<WorkInfoDTO>() {
            @Override
            public WorkInfoDTO createFromParcel(Parcel source) {
                return new WorkInfoDTO(source);
            }

            @Override
            public WorkInfoDTO[] newArray(int size) {
                return new WorkInfoDTO[size];
            }
        };

        public String getSsid() {
            return Ssid;
        }
    }

    public static class WifiScanListDTO implements Parcelable {

        private String Ssid;
        /**
         * AuthType is written after Ssid and must be read back after it.
         */
        private int AuthType;

        public WifiScanListDTO() {
        }

        protected WifiScanListDTO(Parcel in) {
            this.Ssid = in.readString();
            this.AuthType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Ssid);
            dest.writeInt(this.AuthType);
        }

        public static final Creator<WifiScanListDTO> CREATOR = new Creator<WifiScanListDTO>() {
            @Override
            public WifiScanListDTO createFromParcel(Parcel source) {
                return new WifiScanListDTO(source);
            }

            @Override
            public WifiScanListDTO[] newArray(int size) {
                return new WifiScanListDTO[size];
            }
        };

        public String getSsid() {
            return Ssid;
        }

        public int getAuthType() {
            return AuthType;
        }
    }
}
