/*
 * Describes a product shown in the square: its name and id, a list of image strings, a
 * product_serces string and a list of PriceItemBean market prices. Values are stored and returned
 * by reference without checks, and the lists stay null if never set. Unlike several of the
 * neighbouring beans, it does not implement Serializable.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class SquareProductBean {
    private String name;
    private String product_id;
    private List<String> image;
    private String product_serces;
    private List<PriceItemBean> mkt_prices;

    public List<String> getImage() {
        return image;
    }

    public List<PriceItemBean> getMkt_prices() {
        return mkt_prices;
    }

    public String getName() {
        return name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_serces() {
        return product_serces;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setMkt_prices(List<PriceItemBean> mkt_prices) {
        this.mkt_prices = mkt_prices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_serces(String product_serces) {
        this.product_serces = product_serces;
    }
}
