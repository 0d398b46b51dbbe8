/*
 * Extends BaseBean with one MySquareBean result, whose list holds SquareItemBean entries.
 */
package com.norratec.artifact.bean;

public class MySquareJson extends BaseBean {
    private MySquareBean result;

    public MySquareBean getResult() {
        return result;
    }

    public void setResult(MySquareBean result) {
        this.result = result;
    }
}
