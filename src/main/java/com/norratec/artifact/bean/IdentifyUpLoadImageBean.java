/*
 * Groups an id string with a list of BrandBean entries and a list of IdentifyProductItem products,
 * each list stored and returned by reference. It is Serializable, so when it is serialized the
 * element types must be serializable as well.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class IdentifyUpLoadImageBean implements Serializable {
    private List<BrandBean> brand;
    private String id;
    private List<IdentifyProductItem> product;

    public List<BrandBean> getBrand() {
        return brand;
    }

    public String getId() {
        return id;
    }

    public List<IdentifyProductItem> getProduct() {
        return product;
    }

    public void setBrand(List<BrandBean> brand) {
        this.brand = brand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct(List<IdentifyProductItem> product) {
        this.product = product;
    }
}
