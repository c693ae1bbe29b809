/*
 * Describes human-shape detection settings. An outer wrapper holds DataBean, which carries an
 * enable flag, a minimum size, one detection region and four mask regions; each region is a
 * DetectRegionBean of four floats. Every level is a Parcelable and writes its children in a fixed
 * order that its constructor reads back in the same order. DataBean has a setter for every field,
 * so a caller can edit values or replace whole regions before sending it.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人形检测配置（Payload），DataBean 也单独作为请求的 Data 发送
 */
public class PersonBean implements Parcelable {

    private DataBean Data;

    public PersonBean() {
    }

    protected PersonBean(Parcel in) {
        // A null Data comes back as null through writeParcelable and readParcelable, so getData()
        // can return null after unparcelling.
        this.Data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel source) {
            return new PersonBean(source);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Parcelable {

        /**
         * Enable and MinSize are primitive ints that default to 0 when never set, so a freshly
         * built DataBean is written with both as 0.
         */
        private int Enable;
        private int MinSize;
        private DetectRegionBean DetectRegion;
        /**
         * The four masks are fixed slots, not a list. Each is parcelled on its own, and any of
         * them may be null while the others are set.
         */
        private DetectRegionBean MaskRegion0;
        private DetectRegionBean MaskRegion1;
        private DetectRegionBean MaskRegion2;
        private DetectRegionBean MaskRegion3;

        public DataBean() {
        }

        /**
         * The order is Enable, MinSize, DetectRegion, then MaskRegion0 to MaskRegion3, the same as
         * writeToParcel. Every region has the same type, so swapping two reads would silently move
         * a region into another slot.
         */
        protected DataBean(Parcel in) {
            this.Enable = in.readInt();
            this.MinSize = in.readInt();
            this.DetectRegion = in.readParcelable(DetectRegionBean.class.getClassLoader());
            this.MaskRegion0 = in.readParcelable(DetectRegionBean.class.getClassLoader());
            this.MaskRegion1 = in.readParcelable(DetectRegionBean.class.getClassLoader());
            this.MaskRegion2 = in.readParcelable(DetectRegionBean.class.getClassLoader());
            this.MaskRegion3 = in.readParcelable(DetectRegionBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Enable);
            dest.writeInt(this.MinSize);
            dest.writeParcelable(this.DetectRegion, flags);
            dest.writeParcelable(this.MaskRegion0, flags);
            dest.writeParcelable(this.MaskRegion1, flags);
            dest.writeParcelable(this.MaskRegion2, flags);
            dest.writeParcelable(this.MaskRegion3, flags);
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

        public int getEnable() {
            return Enable;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public int getMinSize() {
            return MinSize;
        }

        public void setMinSize(int MinSize) {
            this.MinSize = MinSize;
        }

        public DetectRegionBean getDetectRegion() {
            return DetectRegion;
        }

        public void setDetectRegion(DetectRegionBean DetectRegion) {
            this.DetectRegion = DetectRegion;
        }

        public DetectRegionBean getMaskRegion0() {
            return MaskRegion0;
        }

        public void setMaskRegion0(DetectRegionBean MaskRegion0) {
            this.MaskRegion0 = MaskRegion0;
        }

        public DetectRegionBean getMaskRegion1() {
            return MaskRegion1;
        }

        public void setMaskRegion1(DetectRegionBean MaskRegion1) {
            this.MaskRegion1 = MaskRegion1;
        }

        public DetectRegionBean getMaskRegion2() {
            return MaskRegion2;
        }

        public void setMaskRegion2(DetectRegionBean MaskRegion2) {
            this.MaskRegion2 = MaskRegion2;
        }

        public DetectRegionBean getMaskRegion3() {
            return MaskRegion3;
        }

        public void setMaskRegion3(DetectRegionBean MaskRegion3) {
            this.MaskRegion3 = MaskRegion3;
        }

        /**
         * 相对画面的区域，取值 0..1
         */
        public static class DetectRegionBean implements Parcelable {

            /**
             * Floats are written and read as 32-bit values, so a value such as 0.1 comes back as
             * the same float, not as an exact decimal.
             */
            private float X;
            private float Y;
            private float W;
            private float H;

            public DetectRegionBean() {
            }

            /**
             * X, Y, W and H are read in that order, one float each, 16 bytes per region. A null
             * region appears only as the null marker that DataBean's writeParcelable writes in its
             * place.
             */
            protected DetectRegionBean(Parcel in) {
                this.X = in.readFloat();
                this.Y = in.readFloat();
                this.W = in.readFloat();
                this.H = in.readFloat();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeFloat(this.X);
                dest.writeFloat(this.Y);
                dest.writeFloat(this.W);
                dest.writeFloat(this.H);
            }

            public static final Creator<DetectRegionBean> CREATOR = new Creator<DetectRegionBean>() {
                @Override
                public DetectRegionBean createFromParcel(Parcel source) {
                    return new DetectRegionBean(source);
                }

                @Override
                public DetectRegionBean[] newArray(int size) {
                    return new DetectRegionBean[size];
                }
            };

            public float getX() {
                return X;
            }

            public float getY() {
                return Y;
            }

            public float getW() {
                return W;
            }

            public float getH() {
                return H;
            }

            /**
             * No range check is made, so keeping values within 0..1 is up to the caller. A value
             * such as 1.5 is stored and parcelled as it is.
             */
            public void setX(float X) {
                this.X = X;
            }

            public void setY(float Y) {
                this.Y = Y;
            }

            public void setW(float W) {
                this.W = W;
            }

            public void setH(float H) {
                this.H = H;
            }
        }
    }
}
