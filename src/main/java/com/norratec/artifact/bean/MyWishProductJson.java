/*
 * Extends BaseBean with one MyWishProductBean result, held by reference with no checks.
 */
package com.norratec.artifact.bean;

public class MyWishProductJson extends BaseBean {
    private MyWishProductBean result;

    public MyWishProductBean getResult() {
        return result;
    }

    public void setResult(MyWishProductBean result) {
        this.result = result;
    }
}
