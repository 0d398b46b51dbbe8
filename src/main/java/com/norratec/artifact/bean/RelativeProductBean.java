package com.norratec.artifact.bean;

import java.util.List;

/**
 * A product related to a subject; image holds its picture urls.
 */
public class RelativeProductBean {
    private String product_id;
    private List<String> image;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
