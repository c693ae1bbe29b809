/*
 * Holds the wired network settings of a device: addresses, DNS servers, MAC, two int switches and
 * two port numbers. It can be parcelled between components. Everything is read-only here, so
 * values come from parsing a reply or from a parcel. A new empty instance has null strings and
 * zero ints.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 有线网卡信息
 */
public class NetCardInfoBean implements Parcelable {

    private String IP;
    private String Netmask;
    private String DefaultRoute;
    private String MainDNS;
    private String SubDNS;
    private String MacAddress;
    /**
     * Plain ints with no range check here, so any value read is passed on as is.
     */
    private int DHCP;
    private int AutoDNS;
    private int HTTPPort;
    private int RTMPPort;

    public NetCardInfoBean() {
    }

    /**
     * Reads six strings and then four ints, matching writeToParcel exactly. A new field must be
     * added at the same position in both, or every later value is read into the wrong field. Null
     * strings stay null across the parcel.
     */
    protected NetCardInfoBean(Parcel in) {
        this.IP = in.readString();
        this.Netmask = in.readString();
        this.DefaultRoute = in.readString();
        this.MainDNS = in.readString();
        this.SubDNS = in.readString();
        this.MacAddress = in.readString();
        this.DHCP = in.readInt();
        this.AutoDNS = in.readInt();
        this.HTTPPort = in.readInt();
        this.RTMPPort = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.IP);
        dest.writeString(this.Netmask);
        dest.writeString(this.DefaultRoute);
        dest.writeString(this.MainDNS);
        dest.writeString(this.SubDNS);
        dest.writeString(this.MacAddress);
        dest.writeInt(this.DHCP);
        dest.writeInt(this.AutoDNS);
        dest.writeInt(this.HTTPPort);
        dest.writeInt(this.RTMPPort);
    }

    public static final Creator<NetCardInfoBean> CREATOR = new Creator<NetCardInfoBean>() {
        @Override
        public NetCardInfoBean createFromParcel(Parcel source) {
            return new NetCardInfoBean(source);
        }

        @Override
        public NetCardInfoBean[] newArray(int size) {
            return new NetCardInfoBean[size];
        }
    };

    public String getIP() {
        return IP;
    }

    public String getNetmask() {
        return Netmask;
    }

    public String getDefaultRoute() {
        return DefaultRoute;
    }

    public String getMainDNS() {
        return MainDNS;
    }

    public String getSubDNS() {
        return SubDNS;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public int getDHCP() {
        return DHCP;
    }

    public int getAutoDNS() {
        return AutoDNS;
    }

    public int getHTTPPort() {
        return HTTPPort;
    }

    public int getRTMPPort() {
        return RTMPPort;
    }
}
