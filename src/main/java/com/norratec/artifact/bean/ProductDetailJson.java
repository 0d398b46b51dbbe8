/*
 * Adds one ProductDetailBean result to what BaseBean holds; getResult returns null until setResult
 * runs.
 */
package com.norratec.artifact.bean;

/**
 * 产品详情
 */
public class ProductDetailJson extends BaseBean {
    private ProductDetailBean result;

    public ProductDetailBean getResult() {
        return result;
    }

    public void setResult(ProductDetailBean result) {
        this.result = result;
    }

    
}
