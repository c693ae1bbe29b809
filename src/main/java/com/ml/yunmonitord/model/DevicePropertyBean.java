/*
 * Turns the platform's property report into plain fields and answers capability questions from it.
 * AliyunDevicePropertyBeanToDevicePropertyBean must run first; until then every number is 0, every
 * string and config is null, and every isXxx returns false. Each call overwrites all converted
 * fields, so a later report fully replaces an earlier one, and items it lacks fall back to their
 * defaults. The ability checks look for exact names in SmartAbilityList.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * A device's properties in the app's form, taken from the values of AliyunDevicePropertyBean.
 * The smart abilities are names such as "EBike", "DetectPerson" or "Humanoid"; each isXxx tells
 * whether the list holds that name.
 */
public class DevicePropertyBean {

    private int AlarmInCount;
    private int AlarmOutCount;
    private int ChanNum;
    private String DevType;
    private String DevVersion;
    private String BuildDate;
    private String P2PVersion;
    private String SerialNo;
    private String Vendor;
    private String LastOnlineTime;
    private int TrafficThreshold;
    private List<String> SmartAbilityList;
    private NetDefaultConfigBean mNetDefaultConfigBean;
    private NetLteConfigBean mNetLteConfigBean;
    /**
     * Changed only by setUpgradeStatus; the conversion never touches it.
     */
    private boolean upgradeStatus;

    // the value of a property, or def when the device did not report it
    private static <T> T value(AliyunDevicePropertyBean.PropertyItem<T> item, T def) {
        // A missing item and an item whose value is null both yield def. For example, an absent
        // ChanNum gives 0 instead of a NullPointerException from unboxing a null Integer.
        return item == null || item.getValue() == null ? def : item.getValue();
    }

    /**
     * The bean parameter is dereferenced for every field without a null check, so it must not be
     * null. The steps are independent, so their order does not matter.
     */
    public void AliyunDevicePropertyBeanToDevicePropertyBean(AliyunDevicePropertyBean bean) {
        AlarmInCount = value(bean.getAlarmInCount(), 0);
        AlarmOutCount = value(bean.getAlarmOutCount(), 0);
        ChanNum = value(bean.getChanNum(), 0);
        DevType = value(bean.getDevType(), null);
        DevVersion = value(bean.getDevVersion(), null);
        BuildDate = value(bean.getBuildDate(), null);
        P2PVersion = value(bean.getP2PVersion(), null);
        SerialNo = value(bean.getSerialNo(), null);
        Vendor = value(bean.getVendor(), null);
        LastOnlineTime = value(bean.getLastOnlineTime(), null);
        // Replaces any value stored earlier through setTrafficThreshold. A local value set before
        // conversion does not survive it.
        TrafficThreshold = value(bean.getTrafficThreshold(), 0);
        // A null list here makes every isXxx check return false instead of throwing.
        SmartAbilityList = value(bean.getSmartAbilityList(), null);
        mNetDefaultConfigBean = value(bean.getNetDefaultConfig(), null);
        mNetLteConfigBean = value(bean.getNetLteConfig(), null);
    }

    private boolean hasAbility(String name) {
        // contains compares with equals, so "ebike" or "EBike " does not match "EBike".
        return SmartAbilityList != null && SmartAbilityList.contains(name);
    }

    public int getAlarmInCount() {
        return AlarmInCount;
    }

    public int getAlarmOutCount() {
        return AlarmOutCount;
    }

    /**
     * Number of alarm outputs, the same count as getAlarmOutCount.
     */
    public int getAONum() {
        return AlarmOutCount;
    }

    public String getBuildDate() {
        return BuildDate;
    }

    public int getChanNum() {
        return ChanNum;
    }

    public String getDevType() {
        return DevType;
    }

    public String getDevVersion() {
        return DevVersion;
    }

    public String getLastOnlineTime() {
        return LastOnlineTime;
    }

    public NetDefaultConfigBean getNetDefaultConfigBean() {
        return mNetDefaultConfigBean;
    }

    public NetLteConfigBean getNetLteConfigBean() {
        return mNetLteConfigBean;
    }

    /**
     * Returns the same object as getNetLteConfigBean.
     */
    public NetLteConfigBean getmNetLteConfigBean() {
        return mNetLteConfigBean;
    }

    public String getP2PVersion() {
        return P2PVersion;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public List<String> getSmartAbilityList() {
        return SmartAbilityList;
    }

    public int getTrafficThreshold() {
        return TrafficThreshold;
    }

    public String getVendor() {
        return Vendor;
    }

    public boolean isCounterWire() {
        return hasAbility("CounterWire");
    }

    public boolean isDetectAbsent() {
        return hasAbility("DetectAbsent");
    }

    public boolean isDetectHelmet() {
        return hasAbility("DetectHelmet");
    }

    public boolean isDetectPerson() {
        return hasAbility("DetectPerson");
    }

    public boolean isDetectRegion() {
        return hasAbility("DetectRegion");
    }

    /**
     * For example, with SmartAbilityList ["EBike", "Humanoid"], isEBike and isHumanoid return true
     * and isDetectPerson returns false.
     */
    public boolean isEBike() {
        return hasAbility("EBike");
    }

    public boolean isHumanoid() {
        return hasAbility("Humanoid");
    }

    public boolean isRecognitionFace() {
        return hasAbility("RecognitionFace");
    }

    public boolean isRetrograde() {
        return hasAbility("Retrograde");
    }

    public void setTrafficThreshold(int TrafficThreshold) {
        this.TrafficThreshold = TrafficThreshold;
    }

    public void setUpgradeStatus(boolean upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    /**
     * The network in use: NetType 3 is the 4G card.
     */
    public static class NetDefaultConfigBean {

        private int NetType;

        public int getNetType() {
            return NetType;
        }
    }

    /**
     * The 4G module: the card's CCID, the module's IMEI and the signal strength (0 to 100).
     */
    public static class NetLteConfigBean {

        private String CCID;
        private String IMEI;
        /**
         * Stored as reported; nothing here clamps it to the 0 to 100 range.
         */
        private int SignalStrength;

        public String getCCID() {
            return CCID;
        }

        public String getIMEI() {
            return IMEI;
        }

        public int getSignalStrength() {
            return SignalStrength;
        }
    }
}
