/*
 * Holds two integer settings in a nested class that has setters only, with no getters or
 * parceling; the outer class itself holds nothing.
 */
package com.ml.yunmonitord.model;

/**
 * Holder of the "Data" object of detection-link requests.
 */
public class DetectLinkBean {

    /**
     * Alarm time type and detection link type, sent with the device's keys.
     */
    public static class DataBean {

        private int AlarmTimeType;
        private int DetectLinkType;

        public void setAlarmTimeType(int AlarmTimeType) {
            this.AlarmTimeType = AlarmTimeType;
        }

        public void setDetectLinkType(int DetectLinkType) {
            this.DetectLinkType = DetectLinkType;
        }
    }
}
