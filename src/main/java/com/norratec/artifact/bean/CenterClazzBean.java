package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * Heading of a side-menu group: its name and icon url.
 */
public class CenterClazzBean implements Serializable {
    private String name;
    private String images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
