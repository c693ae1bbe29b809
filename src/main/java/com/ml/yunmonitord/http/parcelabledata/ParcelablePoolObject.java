/*
 * Wraps one Bundle so that a request and its result travel as a single Parcelable. Parcelling
 * writes only the Bundle, and reading builds a new object around the Bundle read back.
 */
package com.ml.yunmonitord.http.parcelabledata;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payload of a request message: a Bundle that carries the request and, after delivery, its
 * result. Taken from and given back to http.Model's pool. T names the kind of result a caller
 * reads back, for the callers that cast to it.
 */
public class ParcelablePoolObject<T> implements Parcelable {

    /**
     * Created along with the object, so a new instance always has a Bundle to fill; the Parcel
     * constructor replaces it.
     */
    private Bundle data = new Bundle();

    public ParcelablePoolObject() {
    }

    protected ParcelablePoolObject(Parcel in) {
        // Passing this class's loader lets the Parcel resolve Parcelable values stored inside the
        // Bundle.
        data = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    public static final Creator<ParcelablePoolObject> CREATOR = new Creator<ParcelablePoolObject>() {
        @Override
        public ParcelablePoolObject createFromParcel(Parcel source) {
            return new ParcelablePoolObject(source);
        }

        @Override
        public ParcelablePoolObject[] newArray(int size) {
            return new ParcelablePoolObject[size];
        }
    };

    public Bundle getData() {
        return data;
    }
}
