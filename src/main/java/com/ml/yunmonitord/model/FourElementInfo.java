/*
 * Holds a device's licence information nested three levels deep: the outer object holds a
 * LicenseInfoBean, which holds a MainInfoBean with the product key, device name and serial number.
 * Every level is Parcelable and writes its child with writeParcelable. Parcelling the outer object
 * therefore writes the whole chain, and reading it back rebuilds each level through the child's
 * CREATOR. Any level can be null, so callers walking getLicenseInfo().getMainInfo() need a null
 * check at each step.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备四元组信息（body）
 */
public class FourElementInfo implements Parcelable {

    private LicenseInfoBean licenseInfo;

    public FourElementInfo() {
    }

    protected FourElementInfo(Parcel in) {
        // The nested type's class loader is passed so readParcelable can resolve the class name
        // stored in the parcel.
        this.licenseInfo = in.readParcelable(LicenseInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name followed by its fields, or a null marker when
        // licenseInfo is not set.
        dest.writeParcelable(this.licenseInfo, flags);
    }

    public static final Creator<FourElementInfo> CREATOR = new Creator<FourElementInfo>() {
        @Override
        public FourElementInfo createFromParcel(Parcel source) {
            return new FourElementInfo(source);
        }

        @Override
        public FourElementInfo[] newArray(int size) {
            return new FourElementInfo[size];
        }
    };

    public LicenseInfoBean getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(LicenseInfoBean licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public static class LicenseInfoBean implements Parcelable {

        private MainInfoBean mainInfo;

        public LicenseInfoBean() {
        }

        protected LicenseInfoBean(Parcel in) {
            // Follows the same pattern one level down. The loader must belong to MainInfoBean, the
            // type that writeToParcel below puts into the parcel.
            this.mainInfo = in.readParcelable(MainInfoBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mainInfo, flags);
        }

        public static final Creator<LicenseInfoBean> CREATOR = new Creator<LicenseInfoBean>() {
            @Override
            public LicenseInfoBean createFromParcel(Parcel source) {
                return new LicenseInfoBean(source);
            }

            @Override
            public LicenseInfoBean[] newArray(int size) {
                return new LicenseInfoBean[size];
            }
        };

        public MainInfoBean getMainInfo() {
            return mainInfo;
        }

        public void setMainInfo(MainInfoBean mainInfo) {
            this.mainInfo = mainInfo;
        }

        public static class MainInfoBean implements Parcelable {

            /**
             * The three strings are written as productKey, deviceName and sn, and read back in
             * that same order. Swapping two lines in only one of the two methods would shift
             * values between fields without any error.
             */
            private String productKey;
            private String deviceName;
            private String sn;

            public MainInfoBean() {
            }

            protected MainInfoBean(Parcel in) {
                this.productKey = in.readString();
                this.deviceName = in.readString();
                this.sn = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.productKey);
                dest.writeString(this.deviceName);
                dest.writeString(this.sn);
            }

            public static final Creator<MainInfoBean> CREATOR = new Creator<MainInfoBean>() {
                @Override
                public MainInfoBean createFromParcel(Parcel source) {
                    return new MainInfoBean(source);
                }

                @Override
                public MainInfoBean[] newArray(int size) {
                    return new MainInfoBean[size];
                }
            };

            public String getProductKey() {
                return productKey;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }
        }
    }
}
