package com.ml.yunmonitord.model;

/**
 * 发给 NVR 的 TransControlv2 请求参数，与 TransControlV2Bean 相同
 */
public class TransControlV2NVRBean extends TransControlV2Bean {
}
