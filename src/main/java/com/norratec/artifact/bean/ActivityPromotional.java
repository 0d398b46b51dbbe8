/*
 * Serializable record for a promotional item. It holds string identifiers for the promotional,
 * product, dawan, store and square values, plus a title, a subtitle and a list of image strings.
 * Each field has its own getter and setter, and toString renders every field.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityPromotional implements Serializable{
    /**
     * Every identifier here is a String, unlike the int id in ActivityBean, so callers must not
     * assume these ids are numeric.
     */
    String promotional_id;
    String product_id;
    String dawan_id;
    String promotional_title;
    String subtitle;
    /**
     * This is the only multi-valued field. The setter stores the given list reference as is, so
     * later changes to that list show through the getter.
     */
    List<String> promotional_img;
    String store_id;
    String square_id;

    public String getPromotional_id() {
        return promotional_id;
    }

    public void setPromotional_id(String promotional_id) {
        this.promotional_id = promotional_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDawan_id() {
        return dawan_id;
    }

    public void setDawan_id(String dawan_id) {
        this.dawan_id = dawan_id;
    }

    public String getPromotional_title() {
        return promotional_title;
    }

    public void setPromotional_title(String promotional_title) {
        this.promotional_title = promotional_title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<String> getPromotional_img() {
        return promotional_img;
    }

    public void setPromotional_img(List<String> promotional_img) {
        this.promotional_img = promotional_img;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSquare_id() {
        return square_id;
    }

    public void setSquare_id(String square_id) {
        this.square_id = square_id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the list is not. A null id prints as
        // promotional_id='null', while a null image list prints as promotional_img=null.
        return "ActivityPromotional{" +
                "promotional_id='" + promotional_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", dawan_id='" + dawan_id + '\'' +
                ", promotional_title='" + promotional_title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", promotional_img=" + promotional_img +
                ", store_id='" + store_id + '\'' +
                ", square_id='" + square_id + '\'' +
                '}';
    }
}
