/*
 * Stand-in for the HMS Scan Kit scan-result callback (closed vendor SDK, not served).
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
