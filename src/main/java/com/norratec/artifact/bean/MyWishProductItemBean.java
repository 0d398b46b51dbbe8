/*
 * Describes one product by id, name, a gallary list of strings and a list of ParameterItemBean
 * entries under mkt_prices. The lists are kept by reference and stay null until set. Each accessor
 * reads or writes one field with no conversion, so the prices stay exactly as the
 * ParameterItemBean entries hold them.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class MyWishProductItemBean {
    private List<String> gallary;
    private String id;
    private List<ParameterItemBean> mkt_prices;
    private String name;

    public List<String> getGallary() {
        return gallary;
    }

    public String getId() {
        return id;
    }

    public List<ParameterItemBean> getMkt_prices() {
        return mkt_prices;
    }

    public String getName() {
        return name;
    }

    public void setGallary(List<String> gallary) {
        this.gallary = gallary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMkt_prices(List<ParameterItemBean> mkt_prices) {
        this.mkt_prices = mkt_prices;
    }

    public void setName(String name) {
        this.name = name;
    }
}
