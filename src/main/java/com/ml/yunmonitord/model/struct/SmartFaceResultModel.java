/*
 * Holds the face boxes of one frame in a list that has only a getter and is null until something
 * fills it.
 */
package com.ml.yunmonitord.model.struct;

import java.util.List;

/**
 * 一帧中的人脸框
 */
public class SmartFaceResultModel {

    private List<SmartFaceModel> smartFaceModels;

    public List<SmartFaceModel> getSmartFaceModels() {
        return smartFaceModels;
    }
}
