/*
 * Holds one alarm push message: its source identifiers, a creation time, a read flag, and an
 * ExtDataBean with event details. Only isRead can be changed through the class, so a message can
 * be marked read after it arrives; every other field is read-only here.
 */
package com.ml.yunmonitord.model;

/**
 * 一条报警推送消息
 */
public class PushMessageBean {

    private String keyId;
    private String title;
    private String body;
    private String iotId;
    private String gatewayId;
    private String nvrDeviceName;
    private long gmtCreate;
    /**
     * An int flag rather than a boolean.
     */
    private int isRead;
    private ExtDataBean extData;

    public String getKeyId() {
        return keyId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIotId() {
        return iotId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getNvrDeviceName() {
        return nvrDeviceName;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public ExtDataBean getExtData() {
        return extData;
    }

    /**
     * Event details; this iotId is a separate field from the outer message's iotId, and the two
     * are never compared here.
     */
    public static class ExtDataBean {

        private String eventId;
        private String iotId;
        private String productName;

        public String getEventId() {
            return eventId;
        }

        public String getIotId() {
            return iotId;
        }

        public String getProductName() {
            return productName;
        }
    }
}
