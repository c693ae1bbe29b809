/*
 * Plain holder that pairs a channel string with a similarity string and a checked flag. It is not
 * Parcelable, its fields are package-visible, and nothing is validated.
 */
package com.ml.yunmonitord.model;

public class Face2Channel {

    String mChannel;
    String mSimilar;
    boolean mCheck;

    public String getChannel() {
        return mChannel;
    }

    public String getSimilar() {
        return mSimilar;
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setCheck(boolean check) {
        this.mCheck = check;
    }

    public void setSimilar(String similar) {
        this.mSimilar = similar;
    }
}
