/*
 * Holds an app version's download uri, md5 and change logs and passes them between Android
 * components as a Parcel. The three strings are written and read in the same fixed order, and all
 * have getters and setters.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * APP 版本信息（body）
 */
public class VersionBean implements Parcelable {

    private String uri;
    /**
     * Stored only as text; this class never compares it against any downloaded data.
     */
    private String md5;
    private String logs;

    public VersionBean() {
    }

    /**
     * Order must match writeToParcel, uri then md5 then logs, or the values land in the wrong
     * fields.
     */
    protected VersionBean(Parcel in) {
        this.uri = in.readString();
        this.md5 = in.readString();
        this.logs = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.md5);
        dest.writeString(this.logs);
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }
}
