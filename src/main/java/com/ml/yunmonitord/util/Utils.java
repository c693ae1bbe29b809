/*
 * Stateless helpers used across screens: text checks built on regular expressions, channel parsing
 * of child device names, and filtering of a device's children down to the channels a share rule
 * grants the current user, plus keyboard, package, location and country lookups. The channel
 * methods work together. sharedChannels asks the device and user controllers for the rule and
 * returns the granted numbers, or null when there is no restriction. channelOf and getNumbers turn
 * a name such as "SN-CH01" into 1, and the filter and sort methods compare those numbers. Only
 * isChina holds state, and setIsChina writes it.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Small helpers: input checks, channel names and the channels shared with the current user,
 * keyboard, installed apps and phone state.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** whether the phone's country is China, set at start */
    private static boolean isChina;

    /** true for one or more digits only */
    public static boolean isInteger(String str) {
        // matches tests the whole string, so "", "12a" and "-3" all give false.
        return str != null && str.matches("\\d+");
    }

    /** the digits of the text */
    public static String getNumbers(String str) {
        // Keeps only the digits, in order, so "CH-01a2" gives "012".
        return str == null ? "" : str.replaceAll("\\D", "");
    }

    public static boolean containSpace(String str) {
        // (?s) lets the dot cross line breaks, so whitespace on a later line is still found. A
        // null text gives false.
        return str != null && str.matches("(?s).*\\s.*");
    }

    /** true when the text holds an emoji or another symbol outside plain text */
    public static boolean isEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            // Code points above 0xFFFF are in the supplementary planes; OTHER_SYMBOL also catches
            // symbols in the basic plane.
            if (codePoint > 0xFFFF || Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                return true;
            }
            // Advancing by charCount steps over both halves of a surrogate pair, so each pair is
            // tested once as a single code point.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /** true when the account is neither a phone number nor an e-mail address */
    public static boolean checkAccountCompliance(String account) {
        return account == null || !(account.matches("\\+?\\d{5,15}") || account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"));
    }

    /** the channel part of a child device name, "SN-CH01" gives "CH01" */
    public static String childDeviceInfoBeanName(String deviceName) {
        if (deviceName == null) {
            return "";
        }
        // With no dash, lastIndexOf returns -1 and the whole name comes back.
        return deviceName.substring(deviceName.lastIndexOf('-') + 1);
    }

    // the channel number of a child device, "SN-CH01" gives 1; -1 when the name holds none
    private static int channelOf(DeviceInfoBean child) {
        String number = getNumbers(childDeviceInfoBeanName(child.getDeviceName()));
        // All digits of the suffix are joined, so "CH1A2" gives 12. A name without digits gives
        // -1, which never matches a granted channel.
        return number.isEmpty() ? -1 : Integer.parseInt(number);
    }

    // the channels shared with the current user, or null when every channel is
    private static Set<Integer> sharedChannels(DeviceInfoBean parent) {
        // An owned device (getOwned() == 1), a null parent or a missing user gives null, meaning
        // no filtering.
        if (parent == null || parent.getOwned() == 1 || UserInfoController.getInstance().getUserInfoBean() == null) {
            return null;
        }
        ShareRuleHasPowerBean rule = DeviceListController.getInstance().getShareRule(parent.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        // A rule without a share list also counts as unrestricted, so an empty list grants every
        // channel, not none.
        if (rule == null || rule.sharelist == null || rule.sharelist.isEmpty()) {
            return null;
        }
        Set<Integer> channels = new HashSet<>();
        for (ShareChBean shareChBean : rule.sharelist) {
            channels.add(shareChBean.getCh());
        }
        return channels;
    }

    /** the children of parent whose channels are shared with the current user; null stays null */
    public static ArrayList<DeviceInfoBean> filterChildList(ArrayList<DeviceInfoBean> children, DeviceInfoBean parent) {
        Set<Integer> channels = sharedChannels(parent);
        // When no restriction applies, the argument itself is returned, so changes to the result
        // also change the input list.
        if (children == null || channels == null) {
            return children;
        }
        ArrayList<DeviceInfoBean> list = new ArrayList<>();
        for (DeviceInfoBean child : children) {
            // A child whose name holds no number maps to -1 and is dropped whenever a restriction
            // applies.
            if (channels.contains(channelOf(child))) {
                list.add(child);
            }
        }
        return list;
    }

    /** the channel labels ("CH01" …) whose channels are shared with the current user */
    public static List<String> filterChList(List<String> chList, DeviceInfoBean parent) {
        Set<Integer> channels = sharedChannels(parent);
        if (chList == null || channels == null) {
            return chList;
        }
        List<String> list = new ArrayList<>();
        for (String ch : chList) {
            String number = getNumbers(ch);
            // Labels without digits are skipped before parseInt, which would throw on the empty
            // string.
            if (!number.isEmpty() && channels.contains(Integer.parseInt(number))) {
                list.add(ch);
            }
        }
        return list;
    }

    /** the channel names of the device's children that the current user may see */
    public static List<String> getShareList(DeviceInfoBean parent) {
        List<String> names = new ArrayList<>();
        // parent must not be null, because its device id is read before any check.
        List<DeviceInfoBean> children = DeviceListController.getInstance().getChildDeviceInfoBean(parent.getDeviceId());
        if (children != null) {
            // A copy is passed because filterChildList may hand its argument back unchanged.
            for (DeviceInfoBean child : filterChildList(new ArrayList<>(children), parent)) {
                names.add(childDeviceInfoBeanName(child.getDeviceName()));
            }
        }
        return names;
    }

    /** sorts child devices by channel number */
    public static void childDeviceInfoBeanSort(ArrayList<DeviceInfoBean> children) {
        if (children != null) {
            // Collections.sort is stable, so children with equal numbers keep their order.
            // Children without a number sort first, as -1.
            Collections.sort(children, (a, b) -> Integer.compare(channelOf(a), channelOf(b)));
        }
    }

    /** 0 for the main stream label, 1 for the sub stream */
    public static int streamTypeToInt(String label) {
        // Any other label, null included, gives 1.
        return AApplication.getInstance().getString(R.string.stream_type_main).equals(label) ? 0 : 1;
    }

    /** a play speed without trailing zeros: 0.5 gives "0.5", 2.0 gives "2" */
    public static String speed(float speed) {
        // Float.toString gives the shortest decimal for the float, so 0.1f becomes "0.1" and not
        // its binary expansion. stripTrailingZeros then drops the zeros, and toPlainString keeps
        // 10 from turning into "1E+1".
        return new BigDecimal(Float.toString(speed)).stripTrailingZeros().toPlainString();
    }

    public static boolean isSupportCloud(DeviceInfoBean deviceInfoBean) {
        return deviceInfoBean != null && deviceInfoBean.getDevicecloud() == 1;
    }

    /** true for the serial numbers of e-bike (ladder control) cameras, which hold "EBIKE" */
    public static boolean isEbike(String serialNo) {
        return serialNo != null && serialNo.toUpperCase(Locale.ENGLISH).contains("EBIKE");
    }

    /** the plain text of a password or e-mail the server sent encrypted; null if it fails */
    public static String decodePwd(String pwd) {
        return AndroidDes3Util.decode2(pwd);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; the whole encoded image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** the page url with the language of the page to show, e.g. "?language=zh-TW" */
    public static String userAgreementAndPrivacyCN_TW(String url) {
        // Appends with & when the url already has a query, and with ? otherwise.
        return url + (url.contains("?") ? "&" : "?") + "language=" + LanguageUtil.getLanguageToAliyun(LanguageUtil.getLanguage());
    }

    public static void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view supplies a window token from the same window.
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }

    public static void KeyBoardCancle(Activity activity) {
        HideKeyboard(activity);
    }

    public static void ShowKeyboard() {
        InputMethodManager manager = (InputMethodManager) AApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // toggleSoftInput flips the keyboard's state, so if the keyboard is already showing
            // this call hides it.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity, List<View> views) {
        for (View view : views) {
            hideInputMethod(activity, view);
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package. On Android 11 and
            // later, packages not visible to this app are reported the same way.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /** true when location by GPS or network is on */
    public static boolean isOPenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough, so network-only location counts as on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** the SIM card's country code, e.g. "CN"; "" without a SIM */
    public static String getUserCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        // Upper-casing with the English locale keeps the result independent of the phone's
        // language rules.
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    public static void setIsChina(Context context) {
        String country = getUserCountry(context);
        // The SIM country decides when there is one; without a SIM, LanguageUtil.getCountry
        // decides instead.
        isChina = "CN".equals(country.isEmpty() ? LanguageUtil.getCountry() : country);
    }

    /** logs how many files the app has open */
    public static void listFd() {
        String[] fds = new File("/proc/self/fd").list();
        // list returns null when the directory cannot be read, and that case is logged as -1.
        Log.d(TAG, "open fd count=" + (fds == null ? -1 : fds.length));
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
