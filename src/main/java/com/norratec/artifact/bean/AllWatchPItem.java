package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * Value of one numbered product property (the p_ keys).
 */
public class AllWatchPItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
