/*
 * An expert card built in code through setters rather than parsed; resourceId holds an int
 * resource reference for a local image, beside the name and label.
 */
package com.solvovio.client.bean;

/**
 * 考级首页的评委专家(本地数据)
 */
public class ExaminationBean {
    private String name;
    private String label;
    private int resourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
