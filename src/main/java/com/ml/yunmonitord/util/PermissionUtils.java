package com.ml.yunmonitord.util;

/**
 * The permission helpers of PermissionsNewUtils under this name (lastRequestTime and the others
 * are inherited), and the callback of screens that ask for permissions.
 */
public class PermissionUtils extends PermissionsNewUtils {

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
