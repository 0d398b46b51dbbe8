/*
 * Holds a list of MyWishProductItemBean records and an isInPageAjax flag, which starts false as a
 * primitive boolean and changes only through setIsInPageAjax; MyWishProductJson carries it as its
 * result.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class MyWishProductBean {
    private boolean isInPageAjax;
    private List<MyWishProductItemBean> records;

    public List<MyWishProductItemBean> getRecords() {
        return records;
    }

    public boolean isInPageAjax() {
        return isInPageAjax;
    }

    public void setIsInPageAjax(boolean isInPageAjax) {
        this.isInPageAjax = isInPageAjax;
    }

    public void setRecords(List<MyWishProductItemBean> records) {
        this.records = records;
    }
}
