/*
 * Builds the recorder's disk format request as nested beans with setters only. Nothing here keeps
 * FormatNum in step with FormatList, so the caller sets both. For example, two FormatListBean
 * entries go with FormatNum 2. Unset ints stay 0 and unset objects stay null.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * Disk format request of a recorder: Type 1 sets, Ch addresses the device, Data lists the disks
 * to format by id and type, with their count in FormatNum.
 */
public class DiskFormat4NVRBean {

    private int Type;
    private int Ch;
    private DataBean Data;

    public void setCh(int Ch) {
        this.Ch = Ch;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public static class DataBean {

        private int FormatNum;
        /**
         * Each entry pairs a disk id with its disk type. The list is stored as given, and
         * duplicates are not filtered.
         */
        private List<FormatListBean> FormatList;

        public void setFormatList(List<FormatListBean> FormatList) {
            this.FormatList = FormatList;
        }

        public void setFormatNum(int FormatNum) {
            this.FormatNum = FormatNum;
        }

        public static class FormatListBean {

            private int DiskId;
            private int DiskType;

            public void setDiskId(int DiskId) {
                this.DiskId = DiskId;
            }

            public void setDiskType(int DiskType) {
                this.DiskType = DiskType;
            }
        }
    }
}
