/*
 * Plain holder for a check value and its index string, with public fields.
 */
package com.ml.yunmonitord.model;

/**
 * 请求参数校验串：md5VerifyString 为校验值，randomIndexString 为参与计算的下标
 */
public class ParameterVerifyBean {

    public String md5VerifyString;
    public String randomIndexString;
}
