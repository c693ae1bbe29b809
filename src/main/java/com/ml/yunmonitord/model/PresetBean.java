package com.ml.yunmonitord.model;

import java.util.List;

/**
 * 预置点编号列表
 */
public class PresetBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private List<Integer> PresetList;

        public List<Integer> getPresetList() {
            return PresetList;
        }
    }
}
