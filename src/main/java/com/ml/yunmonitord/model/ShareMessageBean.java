/*
 * An outer type that holds only the nested DataBean. Each DataBean is one share record: what was
 * shared, by and to whom, when, a receiver flag and a status.
 */
package com.ml.yunmonitord.model;

/**
 * 分享消息列表
 */
public class ShareMessageBean {

    /**
     * 一条分享记录，按创建时间从新到旧排列
     */
    public static class DataBean implements Comparable<DataBean> {

        private String recordId;
        private String iotId;
        private String deviceName;
        private String initiatorAlias;
        private String receiverAlias;
        private long gmtCreate;
        private int isReceiver;
        private int status;

        @Override
        public int compareTo(DataBean o) {
            // The arguments are swapped to sort newest first. With this at gmtCreate 200 and o at
            // 100, Long.compare(100, 200) is -1, so this comes first; equal times give 0.
            // Long.compare avoids the overflow that subtracting two longs could cause.
            return Long.compare(o.gmtCreate, gmtCreate);
        }

        public String getRecordId() {
            return recordId;
        }

        public String getIotId() {
            return iotId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getInitiatorAlias() {
            return initiatorAlias;
        }

        public String getReceiverAlias() {
            return receiverAlias;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public int getIsReceiver() {
            return isReceiver;
        }

        public int getStatus() {
            return status;
        }
    }
}
