/*
 * Describes one store by id and name plus an is_intact value. All three are kept as strings, so
 * is_intact is not parsed into a boolean here.
 */
package com.norratec.artifact.bean;

public class StoreAddressBean {
    private String id;
    private String name;
    private String is_intact;

    public String getId() {
        return id;
    }

    public String getIs_intact() {
        return is_intact;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_intact(String is_intact) {
        this.is_intact = is_intact;
    }

    public void setName(String name) {
        this.name = name;
    }
}
