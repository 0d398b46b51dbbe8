/*
 * Holds seven strings: address, brand, city, name and price texts, an id and a price type. Each
 * accessor reads or writes one field with no conversion. It is Serializable but declares no
 * serialVersionUID, so Java derives one from the fields, and adding or removing any field changes
 * it.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class ImageLabelStringBean implements Serializable {
    private String addressText;
    private String brandText;
    private String cityText;
    private String id;
    private String nameText;
    /**
     * Stored apart from priceType; this class never combines the two.
     */
    private String priceText;
    private String priceType;


    public String getAddressText() {
        return addressText;
    }

    public String getBrandText() {
        return brandText;
    }

    public String getCityText() {
        return cityText;
    }

    public String getId() {
        return id;
    }

    public String getNameText() {
        return nameText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setBrandText(String brandText) {
        this.brandText = brandText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}
