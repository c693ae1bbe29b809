/*
 * Builder that only passes the activity on to the library's AppSettingsDialog.Builder, so every
 * builder option and build() are the library's own.
 */
package com.ml.yunmonitord.easypermissions;

import android.app.Activity;

/**
 * The served EasyPermissions library's dialog that sends the user to the app's system settings:
 * new AppSettingsDialog.Builder(activity).build().show().
 */
public class AppSettingsDialog {

    public static class Builder extends pub.devrel.easypermissions.AppSettingsDialog.Builder {

        public Builder(Activity activity) {
            super(activity);
        }
    }
}
