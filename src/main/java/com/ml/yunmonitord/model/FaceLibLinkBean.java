/*
 * Plain holder of two ints, Ch and Similarity, each defaulting to zero, with no validation and no
 * Parcelable support.
 */
package com.ml.yunmonitord.model;

public class FaceLibLinkBean {

    private int Ch;
    private int Similarity;

    public int getCh() {
        return Ch;
    }

    public int getSimilarity() {
        return Similarity;
    }

    public void setCh(int Ch) {
        this.Ch = Ch;
    }

    public void setSimilarity(int Similarity) {
        this.Similarity = Similarity;
    }
}
