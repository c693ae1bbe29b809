/*
 * A read-only view of a property reply, where each field is named by a property identifier. Every
 * property is wrapped in a PropertyItem, so a caller checks the item for null first and then its
 * value. Nothing here fills the fields or sets defaults: a property that is absent stays null, and
 * the getters return it as it is. The two network configs reuse nested types of
 * DevicePropertyBean.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * A device's properties as the IoT platform returns them: each property by its identifier, as
 * its value and the time it was reported.
 */
public class AliyunDevicePropertyBean {

    /**
     * A boxed Integer, so unboxing a null value throws; check it before reading it as an int.
     */
    private PropertyItem<Integer> AlarmSwitch;
    private PropertyItem<Integer> AlarmInCount;
    private PropertyItem<Integer> AlarmOutCount;
    private PropertyItem<Integer> ChanNum;
    private PropertyItem<String> DevType;
    private PropertyItem<String> DevVersion;
    private PropertyItem<String> BuildDate;
    private PropertyItem<String> P2PVersion;
    private PropertyItem<String> SerialNo;
    private PropertyItem<String> Vendor;
    private PropertyItem<String> LastOnlineTime;
    private PropertyItem<Integer> TrafficThreshold;
    private PropertyItem<List<String>> SmartAbilityList;
    /**
     * Reuses DevicePropertyBean's nested config type, so changes to that type affect how this
     * value is read.
     */
    private PropertyItem<DevicePropertyBean.NetDefaultConfigBean> NetDefaultConfig;
    private PropertyItem<DevicePropertyBean.NetLteConfigBean> NetLteConfig;

    public PropertyItem<Integer> getAlarmSwitch() {
        return AlarmSwitch;
    }

    public PropertyItem<Integer> getAlarmInCount() {
        return AlarmInCount;
    }

    public PropertyItem<Integer> getAlarmOutCount() {
        return AlarmOutCount;
    }

    public PropertyItem<Integer> getChanNum() {
        return ChanNum;
    }

    public PropertyItem<String> getDevType() {
        return DevType;
    }

    public PropertyItem<String> getDevVersion() {
        return DevVersion;
    }

    public PropertyItem<String> getBuildDate() {
        return BuildDate;
    }

    public PropertyItem<String> getP2PVersion() {
        return P2PVersion;
    }

    public PropertyItem<String> getSerialNo() {
        return SerialNo;
    }

    public PropertyItem<String> getVendor() {
        return Vendor;
    }

    public PropertyItem<String> getLastOnlineTime() {
        return LastOnlineTime;
    }

    public PropertyItem<Integer> getTrafficThreshold() {
        return TrafficThreshold;
    }

    public PropertyItem<List<String>> getSmartAbilityList() {
        return SmartAbilityList;
    }

    public PropertyItem<DevicePropertyBean.NetDefaultConfigBean> getNetDefaultConfig() {
        return NetDefaultConfig;
    }

    public PropertyItem<DevicePropertyBean.NetLteConfigBean> getNetLteConfig() {
        return NetLteConfig;
    }

    /**
     * One property: its value and the time it was reported, in milliseconds.
     */
    public static class PropertyItem<T> {

        /**
         * Generic per field, so each property keeps its own value type: Integer, String, a list or
         * a config object.
         */
        private T value;
        /**
         * Has no getter, so the report time cannot be read through this class.
         */
        private long time;

        /**
         * Returns the stored value without any conversion, so it may be null even when the item
         * itself is not.
         */
        public T getValue() {
            return value;
        }
    }
}
