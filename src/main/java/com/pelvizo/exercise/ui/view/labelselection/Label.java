/*
 * Holds a channel label's id and display name, both set once in the constructor.
 */
package com.pelvizo.exercise.ui.view.labelselection;

/**
 * 频道标签：id 和名称
 */
public class Label {

    private int id;
    private String name;

    public Label(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
