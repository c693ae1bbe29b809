/*
 * Classifies scanned QR text and parses it into a key-to-value map, accepting both long field
 * names (serialNo, active, productKey, deviceName) and short ones (sn, act, pk, dn). parseQRtype
 * picks a QRType by testing for key names in a fixed order, and parseQRContent then routes that
 * type to a parser. Most device parsers split on '&' and hand the pairs to parseQueryPairs, which
 * reads the fields by name, so their order in the QR does not matter and short names come back
 * under the long keys. Both entry points drop everything up to the first '?' first.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.ml.yunmonitord.controller.SystemController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceQrUtil2 {
    public static final String VENDOR = "app-vendor";
    public static final String ACTIVE = "active";
    public static final String QRKEY = "qrKey";
    public static final String SERIALNO = "serialNo";
    public static final String PRODUCTKEY = "productKey";
    public static final String DEVICENAME = "deviceName";
    public static final String IOT = "ioT";

    /**
     * Short aliases: parseQueryPairs stores each under the matching long key, so callers only read
     * SERIALNO, ACTIVE, PRODUCTKEY and DEVICENAME.
     */
    public static final String SN = "sn";
    public static final String ACT = "act";
    public static final String PK = "pk";
    public static final String DN = "dn";

    /**
     * Each pair is tested against the keys in order and stored under the first match only; pairs
     * matching no key are ignored, and a key seen twice keeps the later value. The value is the
     * pair with every "key=" occurrence removed, so "sn=ABC" stores SERIALNO=ABC and "act=1"
     * stores ACTIVE=1.
     */
    static void parseQueryPairs(Map<String, String> map, String[] pairs) {
        String keyAndValue = "";
        for (String s : pairs) {
            keyAndValue = s;
            if(keyAndValue.contains(SERIALNO+"=")) {
                map.put(SERIALNO, keyAndValue.replace(SERIALNO+"=",""));
            } else if(keyAndValue.contains(ACTIVE+"=")) {
                map.put(ACTIVE, keyAndValue.replace(ACTIVE+"=",""));
            } else if(keyAndValue.contains(IOT+"=")) {
                map.put(IOT, keyAndValue.replace(IOT+"=",""));
            } else if(keyAndValue.contains(PRODUCTKEY+"=")) {
                map.put(PRODUCTKEY, keyAndValue.replace(PRODUCTKEY+"=",""));
            } else if(keyAndValue.contains(DEVICENAME+"=")) {
                map.put(DEVICENAME, keyAndValue.replace(DEVICENAME+"=",""));
            } else if(keyAndValue.contains(ACT+"=")) {
                map.put(ACTIVE, keyAndValue.replace(ACT+"=",""));
            } else if(keyAndValue.contains(SN+"=")) {
                map.put(SERIALNO, keyAndValue.replace(SN+"=",""));
            } else if(keyAndValue.contains(PK+"=")) {
                map.put(PRODUCTKEY, keyAndValue.replace(PK+"=",""));
            } else if(keyAndValue.contains(DN+"=")) {
                map.put(DEVICENAME, keyAndValue.replace(DN+"=",""));
            }
        }
    }

    /**
     * The map holds only the keys actually present; no field count is checked, so a partial QR
     * yields a partial map.
     */
    private static Map<String, String> parseActivatedQr(String string) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = string.split("&");
        parseQueryPairs(map, pairs);
        return map;
    }

    /**
     * ioT is read like any other named pair, so its position in the query does not matter.
     */
    private static Map<String, String> parseActivatedQrHasIot(String string) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = string.split("&");
        parseQueryPairs(map, pairs);
        return map;
    }

    private static Map<String, String> parseNoActivatedQr(String string) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = string.split("&");
        parseQueryPairs(map, pairs);
        return map;
    }

    /**
     * The whole remaining text becomes the serial number, with no checking.
     */
    private static Map<String, String> parseSerialNumberQr(String string) {
        Map<String, String> map = new HashMap<>();
        map.put(SERIALNO, string);
        return map;
    }

    /**
     * With exactly two '&' parts, the first is read as the vendor by skipping the length of
     * "app-vendor=" (11 characters) and the second as the qrKey; otherwise the whole string is
     * read as the qrKey.
     */
    private static Map<String, String> parseShareQr(String string) {
        Map<String, String> map = new HashMap<>();
        String[] strs = string.split("&");
        if(strs != null && strs.length == 2){
            String vendor = strs[0].substring((VENDOR+"=").length());
            map.put(VENDOR, vendor);
            string = strs[1];
        }
        // Skips the 6 characters of "qrKey="; shorter input throws
        // StringIndexOutOfBoundsException.
        String value = string.substring((QRKEY+"=").length());
        map.put(QRKEY, value);
        return map;
    }

    /**
     * Stores whichever of serial number, product key and device name appear, under the long key
     * names.
     */
    private static Map<String, String> serialNumberHasPkDn(String string) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = string.split("&");
        parseQueryPairs(map, pairs);
        return map;
    }

    /**
     * Reads the tagged serial, for example "sn=ABC" gives SERIALNO=ABC; any other named pairs
     * present are stored as well.
     */
    private static Map<String, String> seviceSerialNumberQrHasTag(String string) {
        Map<String, String> map = new HashMap<>();
        String[] pairs = string.split("&");
        parseQueryPairs(map, pairs);
        return map;
    }

    /**
     * content must be non-null; USER_INFO_QR, QUERY_DEVICE_PASSWORD, DO_NOT_KNOW_QR and the error
     * types reach the default branch and return null.
     */
    public static Map<String, String> parseQRContent(String content, QRType type) {
        int indexOf = content.indexOf("?");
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
            case DEVICE_ACTIVATED_QR_IOT:
                map = parseActivatedQrHasIot(content);
                break;
            case SERIAL_NUMBER_HAS_PK_DN:
                map = serialNumberHasPkDn(content);
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                map = seviceSerialNumberQrHasTag(content);
                break;
            default:
                break;
        }
        return map;
    }

    /**
     * Uses the first four characters as a key into the device batch map held by SystemController;
     * any exception, such as input shorter than four characters, gives false.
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
     * Only tests that the three substrings occur somewhere in the text, in any order.
     */
    private static boolean checkIsUserQR(String content) {
        return content.contains("v=") && content.contains("u=") && content.contains("i=");
    }

    /**
     * True only when the text parses as a JSON object and contains "model" anywhere, key or value;
     * a parse failure is caught and gives false.
     */
    private static boolean checkIsQueryDevicePassword(String content) {
        try {
            new JSONObject(content);
            if(content.contains("model")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The first matching rule wins, so the rules run from most to fewest required keys. For
     * example "sn=A&act=1&pk=P&dn=D" lacks "ioT" and becomes DEVICE_ACTIVATED_QR, while the same
     * text plus "&ioT=x" becomes DEVICE_ACTIVATED_QR_IOT. Empty content gives DO_NOT_KNOW_QR, and
     * unmatched non-empty content gives SERIAL_NUMBER_ERROR.
     */
    public static QRType parseQRtype(String content) {
        QRType mode = QRType.DO_NOT_KNOW_QR;

        // 截取 ? 之后的参数部分
        int indexOf = content.indexOf("?");
        if(indexOf > 0) {
            content = content.substring(indexOf+1);
        }

        // Every test is a substring test on the whole text, for key names in either long or short
        // form.
        if(!TextUtils.isEmpty(content)) {
            //分享二维码
            if(content.contains(QRKEY)) {
                mode = QRType.SHARE_QR;
            } else if((content.contains(SERIALNO)
                    && content.contains(ACTIVE)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME)
                    && content.contains(IOT))
                    || (content.contains(SN)
                    && content.contains(ACT)
                    && content.contains(PK)
                    && content.contains(DN)
                    && content.contains(IOT))) {
                //带有iot的已激活设备二维码
                mode = QRType.DEVICE_ACTIVATED_QR_IOT;
            } else if((content.contains(SERIALNO)
                    && content.contains(ACTIVE)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME))
                    || (content.contains(SN)
                    && content.contains(ACT)
                    && content.contains(PK)
                    && content.contains(DN))) {
                //已激活设备二维码
                mode = QRType.DEVICE_ACTIVATED_QR;
            } else if((content.contains(SERIALNO)
                    && content.contains(PRODUCTKEY)
                    && content.contains(DEVICENAME))
                    || (content.contains(SN)
                    && content.contains(PK)
                    && content.contains(DN))) {
                //有pk和dn的SN码
                mode = QRType.SERIAL_NUMBER_HAS_PK_DN;
            } else if(content.contains(SERIALNO)
                    && content.contains(ACTIVE)
                    || (content.contains(SN)
                    && content.contains(ACT))) {
                //未激活设备二维码
                mode = QRType.DEVICE_NO_ACTIVATED_QR;
            } else if(checkIsUserQR(content)) {
                //用户信息二维码
                mode = QRType.USER_INFO_QR;
            } else if(checkIsQueryDevicePassword(content)) {
                //获取设备密码二维码
                mode = QRType.QUERY_DEVICE_PASSWORD;
            } else if(content.contains(SERIALNO)
                    || content.contains(SN)) {
                //带有SN标识的二维码
                mode = QRType.DEVICE_SERIAL_NUMBER_QR_HAS_TAG;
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
        //分享二维码
        SHARE_QR,
        //已激活设备二维码 带PK和DN
        DEVICE_ACTIVATED_QR,
        //未激活设备二维码
        DEVICE_NO_ACTIVATED_QR,
        //序列号二维码
        DEVICE_SERIAL_NUMBER_QR,
        //无法识别的二维码
        DO_NOT_KNOW_QR,
        /**
         * Returned when the content is non-empty but matches none of the rules.
         */
        SERIAL_NUMBER_ERROR,
        //SN有pk和dn
        SERIAL_NUMBER_HAS_PK_DN,
        SERIAL_NUMBER_ERROR_HAS_PK_DN,
        //带有SN标识的二维码
        DEVICE_SERIAL_NUMBER_QR_HAS_TAG,
        //带有iot的已激活设备二维码
        DEVICE_ACTIVATED_QR_IOT,
        //用户信息二维码
        USER_INFO_QR,
        //获取设备密码二维码
        QUERY_DEVICE_PASSWORD
    }
}
