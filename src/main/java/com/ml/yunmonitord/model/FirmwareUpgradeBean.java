/*
 * Describes the newest firmware held on the server: version, build date, size, checksum, download
 * location, an upgrade flag and a list of change-log entries. Both the outer bean and the nested
 * LogListBean are Parcelable. The outer parcel writes six scalar fields and then the log list, and
 * the parcel constructor must read them back in exactly that order. A Parcel has no field names,
 * so swapping two reads of the same type would silently put one value into the other field.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 服务器上的最新固件信息（body）
 */
public class FirmwareUpgradeBean implements Parcelable {

    private String version;
    private String buildDate;
    /**
     * Held as an int, so it cannot hold a size above 2147483647.
     */
    private int fileSize;
    private String md5;
    private String uri;
    /**
     * Kept as a raw int; this class does not interpret its values.
     */
    private int upgrade;
    private List<LogListBean> logList;

    public FirmwareUpgradeBean() {
    }

    protected FirmwareUpgradeBean(Parcel in) {
        this.version = in.readString();
        this.buildDate = in.readString();
        this.fileSize = in.readInt();
        this.md5 = in.readString();
        this.uri = in.readString();
        this.upgrade = in.readInt();
        // createTypedArrayList rebuilds each entry through LogListBean.CREATOR. A null list
        // written by writeTypedList comes back as null, not as an empty list, so callers of
        // getLogList must still check for null.
        this.logList = in.createTypedArrayList(LogListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.buildDate);
        dest.writeInt(this.fileSize);
        dest.writeString(this.md5);
        dest.writeString(this.uri);
        dest.writeInt(this.upgrade);
        // Writes the entry count and then each entry without a class name, which is why the
        // reading side must name LogListBean.CREATOR explicitly.
        dest.writeTypedList(this.logList);
    }

    public static final Creator<FirmwareUpgradeBean> CREATOR = new Creator<FirmwareUpgradeBean>() {
        @Override
        public FirmwareUpgradeBean createFromParcel(Parcel source) {
            return new FirmwareUpgradeBean(source);
        }

        @Override
        public FirmwareUpgradeBean[] newArray(int size) {
            return new FirmwareUpgradeBean[size];
        }
    };

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public List<LogListBean> getLogList() {
        return logList;
    }

    public void setLogList(List<LogListBean> logList) {
        this.logList = logList;
    }

    /**
     * 一条更新日志，level 3 为重点
     */
    public static class LogListBean implements Parcelable {

        /**
         * Written before the log text in the entry's parcel, and the parcel constructor reads it
         * first as well.
         */
        private int level;
        private String log;

        public LogListBean() {
        }

        protected LogListBean(Parcel in) {
            this.level = in.readInt();
            this.log = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeString(this.log);
        }

        public static final Creator<LogListBean> CREATOR = new Creator<LogListBean>() {
            @Override
            public LogListBean createFromParcel(Parcel source) {
                return new LogListBean(source);
            }

            @Override
            public LogListBean[] newArray(int size) {
                return new LogListBean[size];
            }
        };

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
