/*
 * Classifies scanned QR text into a QRType and then splits it into a key-to-value map for that
 * type. A caller is expected to call parseQRtype first and pass its result to parseQRContent,
 * since each parser assumes the layout that the classification checked for. Both entry points drop
 * everything up to the first '?', so a full URL and a bare query string are handled alike. The
 * device parsers here are positional: they delete the key names and '=' and rely on the fields
 * arriving in a fixed order.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SystemController;

import java.util.HashMap;
import java.util.Map;

public class DeviceQrUtil {
    public static final String VENDOR = "app-vendor";
    public static final String ACTIVE = "active";
    public static final String QRKEY = "qrKey";
    public static final String APKURL = "apkUrl";
    public static final String SERIALNO = "serialNo";
    public static final String PRODUCTKEY = "productKey";
    public static final String DEVICENAME = "deviceName";
    public static final String IOT = "ioT";

    /**
     * Expects fields in the order serialNo, active, productKey, deviceName, optionally with ioT
     * second; content containing "ioT" goes to the five-field parser instead.
     */
    private static Map<String, String> parseActivatedQr(String string) {
        Map<String, String> map = new HashMap<>();

        if(string.contains(IOT)) {
            parseActivatedQrHasIot(map, string);
        } else {
            // Removing every key name and '=' leaves only values joined by '&'; for example
            // "serialNo=A1&active=1&productKey=P&deviceName=D" becomes "A1&1&P&D", which splits
            // into four parts.
            string = string.replace(SERIALNO, "")
                    .replace(ACTIVE, "")
                    .replace(PRODUCTKEY, "")
                    .replace(DEVICENAME, "")
                    .replace("=","");
            String[] strs = string.split("&");
            // Any other part count leaves the map empty rather than failing, so callers must
            // handle a map without these keys.
            if(strs != null && strs.length == 4) {
                map.put(SERIALNO, strs[0]);
                map.put(ACTIVE, strs[1]);
                map.put(PRODUCTKEY, strs[2]);
                map.put(DEVICENAME, strs[3]);
            }
        }

        return map;
    }

    /**
     * Same positional scheme with ioT as the second field; for example
     * "serialNo=A1&ioT=x&active=1&productKey=P&deviceName=D" yields five values stored in that
     * order.
     */
    private static void parseActivatedQrHasIot(Map<String, String> deviceKV, String string) {
        string = string.replace(SERIALNO, "")
                .replace(IOT, "")
                .replace(ACTIVE, "")
                .replace(PRODUCTKEY, "")
                .replace(DEVICENAME, "")
                .replace("=","");
        String[] strs = string.split("&");
        if(strs != null && strs.length == 5) {
            deviceKV.put(SERIALNO, strs[0]);
            deviceKV.put(IOT, strs[1]);
            deviceKV.put(ACTIVE, strs[2]);
            deviceKV.put(PRODUCTKEY, strs[3]);
            deviceKV.put(DEVICENAME, strs[4]);
        }
    }

    /**
     * Expects serialNo then active, or serialNo, ioT, active when "ioT" is present; a part count
     * other than the expected one returns an empty map.
     */
    private static Map<String, String> parseNoActivatedQr(String string) {
        Map<String, String> map = new HashMap<>();

        if(string.contains(IOT)) {
            parseNoActivatedQrHasIot(map, string);
        } else {
            string = string.replace(SERIALNO, "")
                    .replace(ACTIVE, "")
                    .replace("=","");
            String[] strs = string.split("&");
            if(strs != null && strs.length == 2) {
                map.put(SERIALNO, strs[0]);
                map.put(ACTIVE, strs[1]);
            }
        }

        return map;
    }

    /**
     * Fills deviceKV in place and only when exactly three values remain after the key names are
     * removed.
     */
    private static void parseNoActivatedQrHasIot(Map<String, String> deviceKV, String string) {
        string = string.replace(SERIALNO, "")
                .replace(ACTIVE, "")
                .replace(IOT, "")
                .replace("=","");
        String[] strs = string.split("&");
        if(strs != null && strs.length == 3) {
            deviceKV.put(SERIALNO, strs[0]);
            deviceKV.put(IOT, strs[1]);
            deviceKV.put(ACTIVE, strs[2]);
        }
    }

    /**
     * The whole remaining text is taken as the serial number, with no checking.
     */
    private static Map<String, String> parseSerialNumberQr(String string) {
        Map<String, String> map = new HashMap<>();
        map.put(SERIALNO, string);
        return map;
    }

    /**
     * Accepts either "vendorPrefix=v&qrKey=k" or just "qrKey=k"; with exactly two '&' parts the
     * vendor is stored and only the second part is read for the key.
     */
    private static Map<String, String> parseShareQr(String string) {
        Map<String, String> map = new HashMap<>();
        String[] strs = string.split("&");
        if(strs != null && strs.length == 2){
            // The vendor prefix length comes from the app string resource plus '=', so the first
            // part must start with that text; the characters are skipped by length and not
            // compared.
            String vendor = strs[0].substring((AApplication.getInstance().getString(R.string.app_vendor_string)+"=").length());
            map.put(VENDOR, vendor);
            string = strs[1];
        }
        // Skips the length of "qrKey=" (6 characters), so "qrKey=abc" gives "abc"; input shorter
        // than that throws StringIndexOutOfBoundsException.
        String value = string.substring((QRKEY+"=").length());
        map.put(QRKEY, value);
        return map;
    }

    /**
     * content must be non-null; a type with no case here, such as DO_NOT_KNOW_QR or
     * SERIAL_NUMBER_ERROR, returns null.
     */
    public static Map<String, String> parseQRContent(String content, QRType type) {
        int indexOf = content.indexOf("?");
        // Only a '?' after position 0 is stripped; text that starts with '?' is kept whole.
        if(indexOf > 0) {
            content = content.substring(indexOf+1);
        }

        Map<String, String> map = null;
        switch (type) {
            case SHARE_QR:
                map = parseShareQr(content);
                break;
            case DEVICE_SERIAL_NUMBER_QR:
                map = parseSerialNumberQr(content);
                break;
            case DEVICE_NO_ACTIVATED_QR:
                map = parseNoActivatedQr(content);
                break;
            case DEVICE_ACTIVATED_QR:
                map = parseActivatedQr(content);
                break;
        }
        return map;
    }

    /**
     * Uses the first four characters as a key into the device batch map held by SystemController;
     * "ABCD1234" looks up "ABCD". Any exception, including input shorter than four characters, is
     * caught and gives false.
     */
    public static boolean checkIsSerialNo(String serialNo) {
        try {
            if (SystemController.getInstance()
                    .getmDeviceBatchBean()
                    .getMap()
                    .get(serialNo.substring(0, 4)) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Empty content after the '?' cut gives DO_NOT_KNOW_QR, and non-empty content that matches no
     * rule gives SERIAL_NUMBER_ERROR.
     */
    public static QRType parseQRtype(String content) {
        QRType mode = QRType.DO_NOT_KNOW_QR;

        // 截取 ? 之后的参数部分
        int indexOf = content.indexOf("?");
        if(indexOf > 0) {
            content = content.substring(indexOf+1);
        }

        // The checks run from most to fewest required keys, because the first match wins: content
        // with all four device keys must become DEVICE_ACTIVATED_QR before the
        // serialNo-plus-active test could claim it.
        if(!TextUtils.isEmpty(content)) {
            //分享二维码
            if(content.contains(QRKEY)) {
                mode = QRType.SHARE_QR;
            } else if(content.contains(SERIALNO)
                    && content.contains(ACTIVE)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME)) {
                //已激活设备二维码
                mode = QRType.DEVICE_ACTIVATED_QR;
            } else if(content.contains(SERIALNO)
                    && content.contains(ACTIVE)) {
                //未激活设备二维码
                mode = QRType.DEVICE_NO_ACTIVATED_QR;
            } else if (checkIsSerialNo(content)) {
                //序列号
                mode = QRType.DEVICE_SERIAL_NUMBER_QR;
            } else {
                mode = QRType.SERIAL_NUMBER_ERROR;
            }
        }

        return mode;
    }

    public static enum QRType{
        SHARE_QR,
        DEVICE_ACTIVATED_QR,
        DEVICE_NO_ACTIVATED_QR,
        DEVICE_SERIAL_NUMBER_QR,
        DO_NOT_KNOW_QR,
        SERIAL_NUMBER_ERROR,
        SERIAL_NUMBER_ERROR_HAS_PK_DN
    }
}
