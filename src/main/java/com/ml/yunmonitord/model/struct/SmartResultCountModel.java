/*
 * Counting result added to a SmartResultModel: realtime and total counts, each with an enable flag
 * and an alarm number, plus a position given as fractions.
 */
package com.ml.yunmonitord.model.struct;

/**
 * 过线计数结果
 */
public class SmartResultCountModel extends SmartResultModel {

    public int real_rate_enable;
    public int real_count;
    public int rate_alarm_num;
    public int total_enable;
    public int total_count;
    public int total_alarm_num;
    public CountRuleStruct.ANTS_COM_ABS_POINT pos;
}
