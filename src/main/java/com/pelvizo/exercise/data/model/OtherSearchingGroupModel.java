/*
 * Read-only group of documents from JSON: a group name and children, each pairing a document name
 * with its PDF URL.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 其他查询：一组文档
 */
public class OtherSearchingGroupModel {

    private String typeName;//分组名称
    /**
     * Null when the reply omits children.
     */
    private List<ChildrenBean> children;

    public String getTypeName() {
        return typeName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * 文档
     */
    public static class ChildrenBean {

        private String directoryName;//文档名称
        private String directoryUrl;//PDF地址

        public String getDirectoryName() {
            return directoryName;
        }

        public String getDirectoryUrl() {
            return directoryUrl;
        }
    }
}
