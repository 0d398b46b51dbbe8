/*
 * Adds one NewSquareBean result to what BaseBean holds; getResult returns null until setResult
 * runs.
 */
package com.norratec.artifact.bean;

/**
 * 最新广场
 */
public class NewSquareJson extends BaseBean {
    private NewSquareBean result;

    public NewSquareBean getResult() {
        return result;
    }

    public void setResult(NewSquareBean result) {
        this.result = result;
    }
}
