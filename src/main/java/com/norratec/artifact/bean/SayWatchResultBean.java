/*
 * Holds one page of InformationItemBean records together with its page number, order_type and an
 * isInPageAjax flag.
 */
package com.norratec.artifact.bean;

import java.util.ArrayList;

public class SayWatchResultBean {
    private boolean isInPageAjax;
    private String order_type;
    /**
     * An int, so it reads 0 until set rather than null.
     */
    private int page;
    /**
     * Typed as ArrayList, so setRecords accepts only ArrayList and its subclasses, not other List
     * implementations.
     */
    private ArrayList<InformationItemBean> records;
    public String getOrder_type() {
        return order_type;
    }
    public int getPage() {
        return page;
    }
    public ArrayList<InformationItemBean> getRecords() {
        return records;
    }
    public boolean isInPageAjax() {
        return isInPageAjax;
    }
    public void setInPageAjax(boolean isInPageAjax) {
        this.isInPageAjax = isInPageAjax;
    }
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setRecords(ArrayList<InformationItemBean> records) {
        this.records = records;
    }

}
