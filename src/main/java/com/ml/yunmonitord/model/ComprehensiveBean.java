/*
 * Carries a single download link string through an Android Parcel; writeToParcel and the Parcel
 * constructor each handle just that one string, so they stay in step.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the app download-link query: the link to the app's download page.
 */
public class ComprehensiveBean implements Parcelable {

    private String url;

    public ComprehensiveBean() {
    }

    protected ComprehensiveBean(Parcel in) {
        // readString gives back null when null was written, so a missing link survives the round
        // trip as null.
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<ComprehensiveBean> CREATOR = new Creator<ComprehensiveBean>() {
        @Override
        public ComprehensiveBean createFromParcel(Parcel source) {
            return new ComprehensiveBean(source);
        }

        @Override
        public ComprehensiveBean[] newArray(int size) {
            return new ComprehensiveBean[size];
        }
    };

    public String getUrl() {
        return url;
    }
}
