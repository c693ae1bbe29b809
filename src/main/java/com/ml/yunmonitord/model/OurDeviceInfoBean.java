package com.ml.yunmonitord.model;

/**
 * 自有服务器上的设备记录
 */
public class OurDeviceInfoBean {
}
