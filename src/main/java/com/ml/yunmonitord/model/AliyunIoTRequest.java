/*
 * Carries one platform API request between components as a Parcelable. Callers fill it through the
 * setters and the live params map. writeToParcel flattens the six fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Scheme travels
 * by its enum name, so both sides only need the same Scheme constants.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

/**
 * One IoT platform API request as the app builds it: path, API version, scheme, auth type, host
 * and the parameter map, which starts empty so callers can put into it at once. It travels in the
 * request bundle under "AliyunIoTRequest" and is turned into an SDK request by AliyunHttpResult.
 */
public class AliyunIoTRequest implements Parcelable {

    private String path;
    private String APIVersion;
    private Scheme scheme;
    private String authType;
    private String host;
    /**
     * Initialised at declaration, so the map exists before any constructor body runs; the Parcel
     * constructor then fills this same instance instead of replacing it.
     */
    private Map<String, Object> params = new HashMap<>();

    public AliyunIoTRequest() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AliyunIoTRequest(Parcel in) {
        path = in.readString();
        APIVersion = in.readString();
        String schemeName = in.readString();
        // A null name stands for a null scheme; a name with no matching constant makes valueOf
        // throw IllegalArgumentException.
        scheme = schemeName == null ? null : Scheme.valueOf(schemeName);
        authType = in.readString();
        host = in.readString();
        in.readMap(params, AliyunIoTRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field, since a Parcel holds no
        // field names and a shift misplaces every later value.
        dest.writeString(path);
        dest.writeString(APIVersion);
        dest.writeString(scheme == null ? null : scheme.name());
        dest.writeString(authType);
        dest.writeString(host);
        dest.writeMap(params);
    }

    public static final Creator<AliyunIoTRequest> CREATOR = new Creator<AliyunIoTRequest>() {
        @Override
        public AliyunIoTRequest createFromParcel(Parcel source) {
            return new AliyunIoTRequest(source);
        }

        @Override
        public AliyunIoTRequest[] newArray(int size) {
            return new AliyunIoTRequest[size];
        }
    };

    public String getAPIVersion() {
        return APIVersion;
    }

    public String getAuthType() {
        return authType;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the field itself, not a copy, so puts through it change the request that is sent.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public Scheme getScheme() {
        return scheme;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
    }
}
