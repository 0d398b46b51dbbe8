/*
 * Adds one SquareResultBean result to what BaseBean holds; getResult returns null until setResult
 * runs.
 */
package com.norratec.artifact.bean;

/**
 * 各广场feed
 */
public class SquareBean extends BaseBean {
    private SquareResultBean result;

    public SquareResultBean getResult() {
        return result;
    }

    public void setResult(SquareResultBean result) {
        this.result = result;
    }
}
