/*
 * Wraps EasyPermissions to check and request Android runtime permissions, and keeps small
 * per-permission flags through SharedPreferencesUtils. Several methods join the given permission
 * strings in array order into one key, so the same set passed in another order maps to a different
 * stored entry or match. checkRequestPermission ties the parts together: it checks grants, asks
 * lastRequestTime whether to request, and either requests under REQUEST_ALL_PERMISSION or, when
 * cancel is set, shows the app settings dialog. denyPermissionType, lackPermissions and
 * permissionDescription share one precedence order (camera alone, storage, phone state, audio,
 * location) to pick a code or message.
 */
package com.ml.yunmonitord.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.easypermissions.AppSettingsDialog;
import com.ml.yunmonitord.easypermissions.EasyPermissions;
import com.ml.yunmonitord.other.MyApplication;

public class PermissionsNewUtils {

    /**
     * Request code passed for every request this class starts, so callers can match the result to
     * it.
     */
    public static final int REQUEST_ALL_PERMISSION = 100;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;   //  系统弹窗



    /**
     * Key prefix for the timestamp written by setRequestTime.
     */
    public static final String SHAREDPREFERENCES_AUTHORITY = "Authority";
    /**
     * Passed as the first argument to every SharedPreferencesUtils call in this class.
     */
    public static final String SHAREDPREFERENCES_LAST_REQUEST_TIME = "last_request_time";
    /**
     * Key prefix for the refused flag; the full key is this, then "_", then the joined permission
     * names.
     */
    public static final String PERMISSION_REFUSED = "permission_refused";


    /**
     *  请求权限
     * 
     * @param activity
     * @param cancel
     * @param permissions
     * @return
     */
    public static boolean checkRequestPermission(Activity activity,
                                                 boolean cancel, String... permissions) {
        // Returns true only when every permission is already granted; otherwise it starts a
        // request or shows the settings dialog and returns false, so the caller has to wait for
        // the permission result before going on.
        if (!hasPermissions(activity, permissions)) {
            // lastRequestTime returns true for any input, so this branch starts the request with
            // an empty rationale; the settings dialog below is shown only if that result is false
            // and cancel is true.
            if (lastRequestTime()) {
                requestPermissions(activity,
                        "", REQUEST_ALL_PERMISSION, permissions);
            } else {
                if (cancel) {
                    new AppSettingsDialog.Builder(activity).build().show();
                }
            }
            return false;
        }
        return true;
    }


    /**
     * 是否有权限未被永久拒绝
     *
     * @param activity
     * @param permissions
     * @return
     */
    public static boolean checkRequestRefusePermission(Activity activity, String... permissions) {
        // Returns true as soon as one permission is not permanently denied; it returns false when
        // all are, and also for an empty array, since the loop never runs.
        for (String permission : permissions) {
            if (!EasyPermissions.permissionPermanentlyDenied(activity, permission)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断权限缺失的类型
     *
     * @param permissions
     * @return
     * int
     */
    public static int denyPermissionType(String[] permissions) {
        // Because the names are joined and then compared with equals, camera matches only when it
        // is the sole entry; for example {CAMERA, RECORD_AUDIO} fails equals, misses the storage
        // and phone checks, and returns 20619. A mixed array gets the first category in this order
        // that it contains.
        String strPerm = "";
        for (String str : permissions) {
            strPerm += str;
        }
        if (strPerm.equals(PERMISSION_CAMERA)) {
            return 20616;
        } else if (strPerm.contains(PERMISSION_WRITE_EXTERNAL_STORAGE) ||
                strPerm.contains(PERMISSION_READ_EXTERNAL_STORAGE)) {
            return 20617;
        } else if (strPerm.contains(PERMISSION_READ_PHONE_STATE)) {
            return 20618;
        } else if (strPerm.contains(PERMISSION_RECORD_AUDIO)) {
            return 20619;   //  录音权限
        }else if (strPerm.contains(PERMISSION_ACCESS_COARSE_LOCATION) ||
                strPerm.contains(PERMISSION_ACCESS_FINE_LOCATION)){
            return 20620;
        } else {
            // Returned when none of the listed categories appear, which includes an empty array.
            return -1;
        }
    }


    /**
     *
     * 获取是否拒绝权限
     * @param permissions
     * @return
     * boolean
     */
    public static boolean getRefusePermission(String... permissions) {
        // The key is joined in array order, so {A, B} and {B, A} are read from different entries.
        String key = "";
        for (String str : permissions) {
            key += str;
        }
        // With no permissions there is no key, so it reports not refused without reading storage.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        long time = SharedPreferencesUtils.getSharedPreferencesDataLong(SHAREDPREFERENCES_LAST_REQUEST_TIME, PERMISSION_REFUSED + "_" + key);
        // Only a stored value of exactly 1, the value setRefusePermission writes, counts as
        // refused.
        return time == 1 ? true : false;
    }

    /**
     *
     * 判断是否全部权限 (手机状态,电话,摄像头,位置,储存,录音)
     * @param context
     * @return
     * boolean
     */
    public static boolean hasAllPermissions(Context context) {
        // Returns true only if all eight are granted; GET_ACCOUNTS and SYSTEM_ALERT_WINDOW are
        // declared above but are not part of this set.
        return hasPermissions(context,
                PERMISSION_READ_PHONE_STATE,
                PERMISSION_CALL_PHONE,
                PERMISSION_CAMERA,
                PERMISSION_ACCESS_FINE_LOCATION,
                PERMISSION_ACCESS_COARSE_LOCATION,
                PERMISSION_READ_EXTERNAL_STORAGE,
                PERMISSION_WRITE_EXTERNAL_STORAGE,
                PERMISSION_RECORD_AUDIO);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }


    /**
     *
     * 请求全部权限
     * @param activity
     * void
     */
    public static void requestAllPermissions(Activity activity) {
        // Requests the same eight permissions that hasAllPermissions checks, with an empty
        // rationale, under REQUEST_ALL_PERMISSION.
        requestPermissions(activity,
                "", REQUEST_ALL_PERMISSION,
                PERMISSION_READ_PHONE_STATE,
                PERMISSION_CALL_PHONE,
                PERMISSION_CAMERA,
                PERMISSION_ACCESS_FINE_LOCATION,
                PERMISSION_ACCESS_COARSE_LOCATION,
                PERMISSION_READ_EXTERNAL_STORAGE,
                PERMISSION_WRITE_EXTERNAL_STORAGE,
                PERMISSION_RECORD_AUDIO);
    }


    /**
     * Forwards unchanged to EasyPermissions; the Fragment overload below does the same for a
     * fragment host.
     */
    public static void requestPermissions(Activity activity, String rationale,
                                          int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    public static void requestPermissions(Fragment fragment, String rationale,
                                          int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }


    //缺少权限时，返回对应权限的提示文字
    public static String lackPermissions(String[] permissions) {
        // Uses the same joined-string matching and precedence as denyPermissionType, so an array
        // gets the message for the same category as its code.
        String strPerm = "";
        for (String str : permissions) {
            strPerm += str;
        }
        // This default message is kept when no category matches, including for an empty array.
        String str = MyApplication.getMyApplication().getString(R.string.turn_on_permissions_phone_system_settings);



        if (strPerm.equals(PERMISSION_CAMERA)) {
            str=MyApplication.getMyApplication().getString(R.string.lack_camera_permissions_please_open_corresponding_permissions_phone_system_settings);
        } else if (strPerm.contains(PERMISSION_WRITE_EXTERNAL_STORAGE) ||
                strPerm.contains(PERMISSION_READ_EXTERNAL_STORAGE)) {
            str=MyApplication.getMyApplication().getString(R.string.lack_storage_permissions_please_open_corresponding_permissions_phone_system_settings);
        } else if (strPerm.contains(PERMISSION_READ_PHONE_STATE)) {
            str=MyApplication.getMyApplication().getString(R.string.lack_phone_permissions_please_open_corresponding_permissions_phone_system_settings);
        } else if (strPerm.contains(PERMISSION_RECORD_AUDIO)) {
            str=MyApplication.getMyApplication().getString(R.string.lack_microphone_permissions_please_open_corresponding_permissions_phone_system_settings);
        }else if(strPerm.contains(PERMISSION_ACCESS_COARSE_LOCATION)||
                strPerm.contains(PERMISSION_ACCESS_FINE_LOCATION)){
            str=MyApplication.getMyApplication().getString(R.string.lack_location_permissions_please_open_corresponding_permissions_phone_system_settings);
        }


        return str;
    }


    /**
     *
     * 权限说明
     * @param permissions
     * @return
     * String
     */
    public static String permissionDescription(String[] permissions) {
        // Same matching and precedence as lackPermissions, but it returns an explanation text for
        // the category; the fallback is the same settings prompt.
        String strPerm = "";
        for (String str : permissions) {
            strPerm += str;
        }
        String str = MyApplication.getMyApplication().getResources().getString(R.string.turn_on_permissions_phone_system_settings);


        if (strPerm.equals(PERMISSION_CAMERA)) {
            str =MyApplication.getMyApplication().getResources().getString(R.string.description_of_camera_permissions);
        } else if (strPerm.contains(PERMISSION_WRITE_EXTERNAL_STORAGE) ||
                strPerm.contains(PERMISSION_READ_EXTERNAL_STORAGE)) {
            str = MyApplication.getMyApplication().getResources().getString(R.string.description_of_file_read_and_write_permissions);
        } else if (strPerm.contains(PERMISSION_READ_PHONE_STATE)) {
            str = MyApplication.getMyApplication().getResources().getString(R.string.mobile_phone_status_permission_description);
        } else if (strPerm.contains(PERMISSION_RECORD_AUDIO)) {
            str = MyApplication.getMyApplication().getResources().getString(R.string.description_of_recording_permissions);
        }else if(strPerm.contains(PERMISSION_ACCESS_COARSE_LOCATION)||
                strPerm.contains(PERMISSION_ACCESS_FINE_LOCATION)){
            str = MyApplication.getMyApplication().getResources().getString(R.string.description_of_location_information_permissions);
        }

        return str;
    }

    /**
     *
     * 是否允许再次请求权限
     * @return
     * boolean
     */
    public static boolean lastRequestTime(String... permissions) {
        LanguageUtil.getLanguageToCN_EN();
        // Returns true for any arguments, so checkRequestPermission takes its request branch every
        // time.
        return true;
    }


    public static void setRequestTime(String... permissions){
        // The time is recorded only when LanguageUtil reports "CN"; for any other language nothing
        // is written.
        if(LanguageUtil.getLanguageToCN_EN().equals("CN")){
            String key = "";
            for (String str : permissions) {
                key += str;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Stores the current time in milliseconds under the "Authority_" prefix, a different
            // prefix from the refused flag, so the two entries never overwrite each other.
            SharedPreferencesUtils.setSharedPreferencesDataLong(SHAREDPREFERENCES_LAST_REQUEST_TIME, SHAREDPREFERENCES_AUTHORITY + "_" + key,System.currentTimeMillis());
        }
    }

    /**
     *
     * 设置拒绝权限
     * @param permissions
     * void
     */
    public static void setRefusePermission(String[] permissions) {
        // The flag is keyed by names joined in array order, so later calls to getRefusePermission
        // or permissionsNoRefuse must pass the same order to find it.
        String key = "";
        for (String str : permissions) {
            key += str;
        }
        // An empty array writes nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferencesUtils.setSharedPreferencesDataLong(SHAREDPREFERENCES_LAST_REQUEST_TIME, PERMISSION_REFUSED + "_" + key,1);
    }

    /**
     *
     * 判断用户是否拒绝过权限
     * @param permissions
     * @return
     * boolean
     */
    public static boolean permissionsNoRefuse(String... permissions){
        String key = "";
        for (String str : permissions) {
            key += str;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        long time = SharedPreferencesUtils.getSharedPreferencesDataLong(SHAREDPREFERENCES_LAST_REQUEST_TIME, PERMISSION_REFUSED + "_" + key);

        // It reads the same key as getRefusePermission but accepts any positive value, so it is
        // true whenever setRefusePermission has stored its 1 for the same joined names.
        if(time>0){
            return true;
        }else{
            return false;
        }
    }

}
