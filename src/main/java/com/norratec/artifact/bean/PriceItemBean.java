package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One reference price: name is the currency label, price the amount ("暂无" if none).
 */
public class PriceItemBean implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
