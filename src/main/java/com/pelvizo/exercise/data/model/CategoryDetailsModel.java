/*
 * Read-only group of question-bank subcategories from JSON: a group name and its children.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 题库分类详情：一组子分类
 */
public class CategoryDetailsModel {

    private String typeName;//分组名称
    private List<ChildrenBean> children;

    public String getTypeName() {
        return typeName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * 子分类
     */
    public static class ChildrenBean {

        /**
         * Held as a long, like the id in MainTypeModel.
         */
        private long id;//分类id
        private String qType;//题库类型
        private String typeName;//分类名称
        private String imgUrl;//图标地址

        public long getId() {
            return id;
        }

        public String getqType() {
            return qType;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
