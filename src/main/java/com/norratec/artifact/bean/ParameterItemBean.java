package com.norratec.artifact.bean;

/**
 * One key/value pair of a product parameter group or price list.
 */
public class ParameterItemBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
