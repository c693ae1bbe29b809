/*
 * Request bean for formatting a camera's disks, filled through setters only. Unset ints stay 0 and
 * an unset Data stays null.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * Disk format request of a camera: Type 1 sets, Dev and Ch address the device, Data.FormatList
 * holds the numbers of the disks to format.
 */
public class DiskFormatBean {

    private int Type;
    private int Dev;
    private int Ch;
    private DataBean Data;

    public void setCh(int Ch) {
        this.Ch = Ch;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setDev(int Dev) {
        this.Dev = Dev;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public static class DataBean {

        /**
         * Disk numbers as boxed Integers. For example, [1, 2] asks for disks 1 and 2. An empty
         * list names no disk.
         */
        private List<Integer> FormatList;

        public void setFormatList(List<Integer> FormatList) {
            this.FormatList = FormatList;
        }
    }
}
