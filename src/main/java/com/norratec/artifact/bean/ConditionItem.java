package com.norratec.artifact.bean;

/**
 * One filter tab (brand, series or a property) with the option chosen in it.
 */
public class ConditionItem {
    private String name;
    private String selectId;
    private String selectName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
