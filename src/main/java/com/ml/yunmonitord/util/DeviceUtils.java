/*
 * Answers questions about a device from its type string, its product key or its serial number.
 * getDeviceType and isHVR read the devType property, while getDeviceTypeForPk, isWifiOr4g and
 * getWifiPKorOtherPk compare the product key with a fixed set of key strings. isLadderControl
 * prefers the serial-number test in Utils.isEbike and, for DeviceInfoBean only, falls back to the
 * product key that getDeviceTypeForPk maps to EBIKE. getDevicePk turns an integer type code into
 * one of the same key strings.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;

public class DeviceUtils {
    public enum DeviceType {
        NONE,IPC,NVR,HVR
    }

    public enum LadderControlModel {
        HORIZONTAL, VERTICAL
    }

    public enum DeviceTypeForPK {
        OTHER, MINIONS, IPC, NVR, TRAFFIC, EBIKE, MINIONS_4G
    }

    /**
     * A null bean, a null property bean or an unlisted devType all give NONE; the comparisons are
     * exact and case-sensitive.
     */
    public static DeviceType getDeviceType(DeviceInfoBean deviceInfoBean) {
        if(deviceInfoBean == null || deviceInfoBean.getmDevicePropertyBean() == null) return DeviceType.NONE;
        String devType = deviceInfoBean.getmDevicePropertyBean().getDevType();
        if("IPCAM".equals(devType)) {
            return DeviceType.IPC;
        } else if("NVR".equals(devType)) {
            return DeviceType.NVR;
        } else if("HVR".equals(devType)) {
            return DeviceType.HVR;
        }
        return DeviceType.NONE;
    }

    public static boolean isHVR(DeviceInfoBean deviceInfoBean) {
        return deviceInfoBean != null
                && deviceInfoBean.getmDevicePropertyBean() != null
                && "HVR".equals(deviceInfoBean.getmDevicePropertyBean().getDevType());
    }

    /**
     * Compares the product key with six fixed keys by exact equality; a null key or null bean
     * gives OTHER.
     */
    public static DeviceTypeForPK getDeviceTypeForPk(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) return DeviceTypeForPK.OTHER;
        if ("a1O9RaKCB4A".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.MINIONS;
        if ("a1pyfAoOlaY".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.IPC;
        if ("a14DlpdtDGF".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.NVR;
        if ("a1EqoQWKhve".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.TRAFFIC;
        if ("a1gAC5kLjnf".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.EBIKE;
        if ("a11iBlJMVXz".equals(deviceInfoBean.getProductKey())) return DeviceTypeForPK.MINIONS_4G;
        return DeviceTypeForPK.OTHER;
    }

    /**
     * When the serial number is set, Utils.isEbike decides alone and the product key is not
     * consulted; only without a serial number does the EBIKE product key give true.
     */
    public static boolean isLadderControl(DeviceInfoBean deviceInfoBean) {
        if(deviceInfoBean != null) {
            if(deviceInfoBean.getmDevicePropertyBean() != null
                    && !TextUtils.isEmpty(deviceInfoBean.getmDevicePropertyBean().getSerialNo())) {
                return Utils.isEbike(deviceInfoBean.getmDevicePropertyBean().getSerialNo());
            } else {
                return "a1gAC5kLjnf".equals(deviceInfoBean.getProductKey());
            }
        } else {
            return false;
        }
    }

    /**
     * This overload has no product-key fallback, so a missing serial number always gives false.
     */
    public static boolean isLadderControl(I8HDeviceInfo deviceInfoBean) {
        if(deviceInfoBean != null) {
            if(!TextUtils.isEmpty(deviceInfoBean.getSerialNo())) {
                return Utils.isEbike(deviceInfoBean.getSerialNo());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True for exactly two product keys, one of which getDeviceTypeForPk maps to MINIONS.
     */
    public static boolean isWifiOr4g(DeviceInfoBean deviceInfoBean) {
        return deviceInfoBean != null
                && ("a1dYnwitxHF".equals(deviceInfoBean.getProductKey())
                || "a1O9RaKCB4A".equals(deviceInfoBean.getProductKey()));
    }

    /**
     * True only when the device passes isLadderControl and the requested model is VERTICAL;
     * HORIZONTAL always gives false.
     */
    public static boolean ladderControlModel(DeviceInfoBean deviceInfoBean, DeviceUtils.LadderControlModel ladderControlModel) {
        return isLadderControl(deviceInfoBean) && ladderControlModel == DeviceUtils.LadderControlModel.VERTICAL;
    }

    public static boolean ladderControlModel(I8HDeviceInfo deviceInfoBean, DeviceUtils.LadderControlModel ladderControlModel) {
        return isLadderControl(deviceInfoBean) && ladderControlModel == DeviceUtils.LadderControlModel.VERTICAL;
    }

    /**
     * True for six fixed product keys, including every key that getDeviceTypeForPk maps to
     * something other than OTHER.
     */
    public static boolean getWifiPKorOtherPk(String pk) {
        return "a1pyfAoOlaY".equals(pk) || "a1dYnwitxHF".equals(pk)
                || "a1gAC5kLjnf".equals(pk) || "a14DlpdtDGF".equals(pk)
                || "a1O9RaKCB4A".equals(pk) || "a11iBlJMVXz".equals(pk);
    }

    /**
     * Codes 0 to 4 and 7 map to a product key; 5, 6 and any other value return an empty string, so
     * callers should check for it.
     */
    public static String getDevicePk(int type) {
        String pk = "";
        switch (type) {
            case 0:
                pk = "a1O9RaKCB4A";
                break;
            case 1:
                pk = "a1pyfAoOlaY";
                break;
            case 2:
                pk = "a1dYnwitxHF";
                break;
            case 3:
                pk = "a1gAC5kLjnf";
                break;
            case 4:
                pk = "a14DlpdtDGF";
                break;
            case 7:
                pk = "a11iBlJMVXz";
                break;
        }
        return pk;
    }
}
