/*
 * Stand-in for the closed Aliyun device-center SDK's error: a numeric code and a subcode.
 */
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    public String code;
    public String subcode;

    public DCErrorCode(String code, String subcode) {
        this.code = code;
        this.subcode = subcode;
    }
}
