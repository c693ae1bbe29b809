/*
 * Turns an SDK IoTResponse into a Parcelable copy that can go into a bundle.
 * IoTResponseToAliyunIoTResponse copies the code, data and message, and writeToParcel and the
 * Parcel constructor move those three fields in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;

/**
 * The reply of an IoT platform API request: its code (200 is success), its data as JSON text and
 * its message for the user. Delivered in the result bundle as "success_msg" or "error_msg".
 */
public class AliyunIoTResponse implements Parcelable {

    private int code;
    private String data;
    private String localizedMsg;

    /**
     * Leaves code at 0 and both strings null, so an instance built here does not read as a
     * success.
     */
    public AliyunIoTResponse() {
    }

    protected AliyunIoTResponse(Parcel in) {
        code = in.readInt();
        data = in.readString();
        localizedMsg = in.readString();
    }

    /**
     * Copies the SDK reply; its data, a JSON object or array, a string or a number, is kept as
     * text.
     */
    public static AliyunIoTResponse IoTResponseToAliyunIoTResponse(IoTResponse ioTResponse) {
        AliyunIoTResponse response = new AliyunIoTResponse();
        response.code = ioTResponse.getCode();
        Object data = ioTResponse.getData();
        // A null data stays null rather than becoming the text "null", so callers can tell no data
        // from data.
        response.data = data == null ? null : data.toString();
        response.localizedMsg = ioTResponse.getLocalizedMsg();
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int first, then the two strings, the same order the Parcel constructor reads; changing
        // one side without the other shifts every later field.
        dest.writeInt(code);
        dest.writeString(data);
        dest.writeString(localizedMsg);
    }

    public static final Creator<AliyunIoTResponse> CREATOR = new Creator<AliyunIoTResponse>() {
        @Override
        public AliyunIoTResponse createFromParcel(Parcel source) {
            return new AliyunIoTResponse(source);
        }

        @Override
        public AliyunIoTResponse[] newArray(int size) {
            return new AliyunIoTResponse[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }
}
