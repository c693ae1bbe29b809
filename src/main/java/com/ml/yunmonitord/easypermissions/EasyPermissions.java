package com.ml.yunmonitord.easypermissions;

/**
 * The permission checks and requests of the served EasyPermissions library (pub.devrel), under
 * the name the app uses: hasPermissions, requestPermissions and permissionPermanentlyDenied are
 * its static methods.
 */
public class EasyPermissions extends pub.devrel.easypermissions.EasyPermissions {
}
