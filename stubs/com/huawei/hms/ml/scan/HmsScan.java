/*
 * Stand-in for the HMS Scan Kit result (closed vendor SDK, not served): one decoded code.
 */
package com.huawei.hms.ml.scan;

public class HmsScan {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
