/*
 * Adds one SayWatchResultBean result to what BaseBean holds; getResult returns null until
 * setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 品牌说
 */
public class SayWatchBean extends BaseBean {
    private SayWatchResultBean result;

    public SayWatchResultBean getResult() {
        return result;
    }

    public void setResult(SayWatchResultBean result) {
        this.result = result;
    }
}
