/*
 * Stand-in for the HMS Scan Kit torch-button callback (closed vendor SDK, not served).
 */
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
