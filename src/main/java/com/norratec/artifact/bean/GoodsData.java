/*
 * Serializable product_id/name/image record with no logic. All three fields start null, and
 * Serializable lets a list of them be put in an Intent or Bundle extra.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One watch of the "all" try-on tab.
 */
public class GoodsData implements Serializable {
    private String product_id;
    private String name;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
