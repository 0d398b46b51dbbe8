package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One watch of a try-on campaign. product_id "-1" marks the page that lists the whole
 * library instead of one watch.
 */
public class ActivityDetailBean implements Serializable {
    private String product_id;
    private String name;
    private String description;
    private List<String> gallary;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getGallary() {
        return gallary;
    }

    public void setGallary(List<String> gallary) {
        this.gallary = gallary;
    }
}
