/*
 * Describes an interest category with its own checked flag and the interests under it, each with
 * an id, a name and a checked flag. Only the inner interest's flag has a setter, so a selection is
 * changed per interest, not per category.
 */
package com.pelvizo.exercise.data.model;

import java.util.List;

/**
 * 兴趣分类
 */
public class UserInterestClassModel {

    private String typeName;//分类名称
    private int hobbyCheck;//1为已选
    private List<UserInterestModel> children;

    public String getTypeName() {
        return typeName;
    }

    public int getHobbyCheck() {
        return hobbyCheck;
    }

    public List<UserInterestModel> getChildren() {
        return children;
    }

    /**
     * 兴趣
     */
    public static class UserInterestModel {

        private int id;
        private String typeName;//兴趣名称
        private int hobbyCheck;//1为已选

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getHobbyCheck() {
            return hobbyCheck;
        }

        public void setHobbyCheck(int hobbyCheck) {
            this.hobbyCheck = hobbyCheck;
        }
    }
}
