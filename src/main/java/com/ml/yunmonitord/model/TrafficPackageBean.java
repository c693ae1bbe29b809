/*
 * Describes one purchasable 4G data package and lets it pass between Android components as a
 * Parcel that CREATOR rebuilds. The Parcel constructor and writeToParcel must handle fields in the
 * same order: pkgId, isnm, a presence byte plus type, traffic, then sprice. equals and hashCode
 * use every field, so a package from a reloaded list matches the one chosen before.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 4G 流量套餐：type 1/2/3/5 为日/月/季/年包，traffic 单位 MB，sprice 为售价
 */
public class TrafficPackageBean implements Parcelable {

    private String pkgId;
    private String isnm;
    /**
     * Boxed so a missing type stays null; it is parcelled as a flag byte, followed by the int only
     * when present.
     */
    private Integer type;
    private int traffic;
    private String sprice;

    public TrafficPackageBean() {
    }

    protected TrafficPackageBean(Parcel in) {
        this.pkgId = in.readString();
        this.isnm = in.readString();
        // A 0 flag byte means writeToParcel saw a null type and wrote no int after it, so nothing
        // more is read for this field.
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }
        this.traffic = in.readInt();
        this.sprice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pkgId);
        dest.writeString(this.isnm);
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        dest.writeInt(this.traffic);
        dest.writeString(this.sprice);
    }

    public static final Creator<TrafficPackageBean> CREATOR = new Creator<TrafficPackageBean>() {
        @Override
        public TrafficPackageBean createFromParcel(Parcel source) {
            return new TrafficPackageBean(source);
        }

        @Override
        public TrafficPackageBean[] newArray(int size) {
            return new TrafficPackageBean[size];
        }
    };

    /**
     * 字段全部相同即为同一套餐，列表重新加载后仍能认出已选中的套餐
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrafficPackageBean)) {
            return false;
        }
        TrafficPackageBean that = (TrafficPackageBean) o;
        // traffic is compared as an int and the rest with Objects.equals, so null on both sides
        // counts as equal; two beans differing only in sprice, say "9.9" against "10", are
        // different packages.
        return traffic == that.traffic && Objects.equals(pkgId, that.pkgId) && Objects.equals(isnm, that.isnm)
                && Objects.equals(type, that.type) && Objects.equals(sprice, that.sprice);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal beans always give equal hash codes in sets
        // and maps.
        return Objects.hash(pkgId, isnm, type, traffic, sprice);
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getIsnm() {
        return isnm;
    }

    public Integer getType() {
        return type;
    }

    public int getTraffic() {
        return traffic;
    }

    public String getSprice() {
        return sprice;
    }
}
