package com.ml.yunmonitord.model;

import java.util.ArrayList;

/**
 * One page of the account's device list: the devices, the page number and the total count.
 */
public class DeviceInfoHasPageResultBean {

    public ArrayList<DeviceInfoBean> data;
    public int pageNo;
    public int total;
}
