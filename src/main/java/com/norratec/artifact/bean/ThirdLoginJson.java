/*
 * Extends BaseBean with a ThirdLoginBean result, stored and returned as the same reference.
 */
package com.norratec.artifact.bean;

public class ThirdLoginJson extends BaseBean {
    private ThirdLoginBean result;

    public ThirdLoginBean getResult() {
        return result;
    }

    public void setResult(ThirdLoginBean result) {
        this.result = result;
    }
}
