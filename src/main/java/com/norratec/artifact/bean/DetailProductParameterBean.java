package com.norratec.artifact.bean;

/**
 * One row of the product parameter/store list: a group title (id null) or an
 * item with its name and value.
 */
public class DetailProductParameterBean {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
