/*
 * Pairs a name string with a list of BrandSearchBean entries, both null until set and both
 * returned by reference.
 */
package com.norratec.artifact.bean;

import java.util.List;

/**
 * 品牌搜索页使用的bean
 */
public class BrandSearchListBean {
    private List<BrandSearchBean> brandList;
    private String name;

    public List<BrandSearchBean> getBrandList() {
        return brandList;
    }

    public String getName() {
        return name;
    }

    public void setBrandList(List<BrandSearchBean> brandList) {
        this.brandList = brandList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
