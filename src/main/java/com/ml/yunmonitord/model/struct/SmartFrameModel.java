/*
 * A rule frame whose type decides how its point lists are read. Only counter_DetectType has a
 * setter; ivsFrameType and both point lists are public fields that callers set directly.
 */
package com.ml.yunmonitord.model.struct;

import java.util.List;

/**
 * 智能规则线框：ivsFrameType 1 为计数线，2/3/12/19 为封闭区域
 */
public class SmartFrameModel {

    public int ivsFrameType;
    private int counter_DetectType;
    public List<PointParam> arrowPointsArr;
    public List<PointParam> extPointsArr;

    public int getIvsFrameType() {
        return ivsFrameType;
    }

    public int getCounter_DetectType() {
        return counter_DetectType;
    }

    public void setCounter_DetectType(int counter_DetectType) {
        this.counter_DetectType = counter_DetectType;
    }
}
