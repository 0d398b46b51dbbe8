/*
 * Pairs two strings, name and protoName, with plain accessors; neither setter checks for null, so
 * either getter may return null.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class RegionReplaceBean implements Serializable {
    private String name;
    private String protoName;

    public String getName() {
        return name;
    }

    public String getProtoName() {
        return protoName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtoName(String protoName) {
        this.protoName = protoName;
    }

}
