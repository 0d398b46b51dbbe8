/*
 * Extends BaseBean with a StoresBean result: one city and its list of stores.
 */
package com.norratec.artifact.bean;

public class StoresJson extends BaseBean {
    private StoresBean result;

    public StoresBean getResult() {
        return result;
    }

    public void setResult(StoresBean result) {
        this.result = result;
    }
}
