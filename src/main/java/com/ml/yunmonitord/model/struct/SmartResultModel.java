/*
 * Base result box: its frame type and a list of rectangles, both public and unchecked.
 */
package com.ml.yunmonitord.model.struct;

import java.util.List;

/**
 * 智能结果框，ivsFrameType 1 时为 SmartResultCountModel
 */
public class SmartResultModel {

    public int ivsFrameType;
    public List<RectParam> extRectsArray;
}
