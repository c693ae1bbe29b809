/*
 * Groups two nested structs for counting rules: a point whose x and y are each a fraction, held as
 * a public numerator and denominator pair with no reduction or zero-denominator check.
 */
package com.ml.yunmonitord.model.struct;

/**
 * 计数规则中用到的结构
 */
public class CountRuleStruct {

    /**
     * 分数 numerator/denominator
     */
    public static class ANTS_COM_FRACTION {

        public int numerator;
        public int denominator;
    }

    /**
     * 以分数表示的点
     */
    public static class ANTS_COM_ABS_POINT {

        public ANTS_COM_FRACTION x;
        public ANTS_COM_FRACTION y;
    }
}
