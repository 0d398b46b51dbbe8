/*
 * Pairs a letter string with a BrandBean as one Serializable item, the brand counterpart of
 * CityContent; the constructor fills both fields.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class Content implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized forms unreadable.
     */
    private static final long serialVersionUID = 3943809472114326409L;
    /**
     * 字母名
     */
    private String letter;
    /**
     * 当前项实体
     */
    private BrandBean brand;

    public Content(String letter, BrandBean brand) {
        this.letter = letter;
        this.brand = brand;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public String getLetter() {
        return letter;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
