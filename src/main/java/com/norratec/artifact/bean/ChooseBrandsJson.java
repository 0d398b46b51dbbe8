/*
 * Extends BaseBean with one BrandLetter result, stored and returned as the same reference.
 */
package com.norratec.artifact.bean;

public class ChooseBrandsJson extends BaseBean {
    private BrandLetter result;

    public BrandLetter getResult() {
        return result;
    }

    public void setResult(BrandLetter result) {
        this.result = result;
    }
}
