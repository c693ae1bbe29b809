/*
 * Two public strings that ShareRuleBean rewrites in place when it shifts time zones.
 */
package com.ml.yunmonitord.model;

/**
 * 分享的一个时间段（HH:mm）
 */
public class ShareTimeBean {

    public String start;
    public String end;
}
