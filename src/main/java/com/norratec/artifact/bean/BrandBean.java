/*
 * Serializable brand record with one getter and setter per field and no logic. The same class
 * backs every row of the brand lists, headings and grid rows included, so a row's type decides
 * which of the other fields matter.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One brand. type is the list row kind the brand lists set: 1 a heading, 2 the hot-brand
 * grid row, anything else a brand.
 */
public class BrandBean implements Serializable {
    private String brand_id;
    private String brand_name;
    private String brand_logo;
    private String brand_keywords;
    private String letter_affinity;
    /**
     * An int that is never set stays 0, which falls into the plain-brand case; a heading or grid
     * row must call setType(1) or setType(2).
     */
    private int type;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getBrand_keywords() {
        return brand_keywords;
    }

    public void setBrand_keywords(String brand_keywords) {
        this.brand_keywords = brand_keywords;
    }

    public String getLetter_affinity() {
        return letter_affinity;
    }

    public void setLetter_affinity(String letter_affinity) {
        this.letter_affinity = letter_affinity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
