/*
 * Describes a jump target parsed from JSON: the full class name of an Activity, a list of Intent
 * extras and a background transparency value.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 跳转参数：目标Activity的类名和Intent参数
 */
public class FunctionParamesModel {

    private String className;//目标Activity的完整类名
    private List<ParamsListBean> paramsList;
    private String bgTransparency;//背景透明度

    public String getClassName() {
        return className;
    }

    public List<ParamsListBean> getParamsList() {
        return paramsList;
    }

    public String getBgTransparency() {
        return bgTransparency;
    }

    /**
     * 一个Intent参数
     */
    public static class ParamsListBean {

        /**
         * Extra name and value are both strings, so any typed extra has to be passed as text.
         */
        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }
}
