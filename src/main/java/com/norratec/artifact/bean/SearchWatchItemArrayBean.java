/*
 * Serializable watch row holding id, name, image and price as Strings plus three AllWatchPItem
 * properties. It shares the p_8, p_9 and p_22 properties with ModelBean but has product_id and
 * image where that class has id, model_name and model_log. Because the two are separate types,
 * each needs its own mapping into shared views.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One watch of a search or brand watch list.
 */
public class SearchWatchItemArrayBean implements Serializable {
    private String product_id;
    private String name;
    private String image;
    /**
     * Kept as a String, so it shows exactly as received and is never parsed as a number here.
     */
    private String price;
    /**
     * Left null when the property is missing; check it before calling getName().
     */
    private AllWatchPItem p_8;
    private AllWatchPItem p_9;
    private AllWatchPItem p_22;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public AllWatchPItem getP_8() {
        return p_8;
    }

    public void setP_8(AllWatchPItem p_8) {
        this.p_8 = p_8;
    }

    public AllWatchPItem getP_9() {
        return p_9;
    }

    public void setP_9(AllWatchPItem p_9) {
        this.p_9 = p_9;
    }

    public AllWatchPItem getP_22() {
        return p_22;
    }

    public void setP_22(AllWatchPItem p_22) {
        this.p_22 = p_22;
    }
}
