/*
 * Holds one row of the channel editing list, either a heading that carries only a title or an
 * entry that carries only a Label. The int type tells the list which of the two fields to read.
 */
package com.pelvizo.exercise.ui.view.labelselection;

/**
 * 频道编辑列表的一项：一个标题或一个标签。
 * 类型 1 其他频道，2 我的频道（可拖动），3 "我的频道"标题，4 其他频道的标题，5 固定频道。
 */
public class LabelSelectionItem {

    public static final int TYPE_OTHER_LABEL = 1;
    public static final int TYPE_MY_LABEL = 2;
    public static final int TYPE_MY_TITLE = 3;
    public static final int TYPE_OTHER_TITLE = 4;
    public static final int TYPE_FIXED_LABEL = 5;

    private int itemType;
    private String title;
    private Label label;

    /**
     * Each constructor fills exactly one of title and label, so getLabel returns null on title
     * rows and getTitle returns null on label rows.
     */
    public LabelSelectionItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public LabelSelectionItem(int itemType, Label label) {
        this.itemType = itemType;
        this.label = label;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public Label getLabel() {
        return label;
    }
}
