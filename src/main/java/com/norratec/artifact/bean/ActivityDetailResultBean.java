/*
 * Serializable payload holding a list of ActivityDetailBean products and an integer countnum, each
 * with a getter and setter. ActivityDetailJson carries one of these as its result.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailResultBean implements Serializable{
    List<ActivityDetailBean> products;
    int countnum;

    public List<ActivityDetailBean> getProducts() {
        return products;
    }

    public void setProducts(List<ActivityDetailBean> products) {
        this.products = products;
    }

    public int getCountnum() {
        return countnum;
    }

    public void setCountnum(int countnum) {
        this.countnum = countnum;
    }
}
