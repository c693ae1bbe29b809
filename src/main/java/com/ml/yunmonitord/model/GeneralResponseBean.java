/*
 * Keeps a generic server reply as its raw body text and leaves parsing to the caller. The body is
 * carried across a Parcel as a single string. writeToParcel and the parcel constructor each handle
 * only the body, so a null body survives the round trip as null.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用服务器回复
 */
public class GeneralResponseBean implements Parcelable {

    /**
     * the reply body, as JSON text
     */
    private String body;

    public GeneralResponseBean() {
    }

    protected GeneralResponseBean(Parcel in) {
        body = in.readString();
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
    }

    public static final Creator<GeneralResponseBean> CREATOR = new Creator<GeneralResponseBean>() {
        @Override
        public GeneralResponseBean createFromParcel(Parcel source) {
            return new GeneralResponseBean(source);
        }

        @Override
        public GeneralResponseBean[] newArray(int size) {
            return new GeneralResponseBean[size];
        }
    };
}
