/*
 * Extends BaseBean with a single StartImage result, stored and returned as set.
 */
package com.norratec.artifact.bean;

public class StartImageJson extends BaseBean {
    private StartImage result;

    public StartImage getResult() {
        return result;
    }

    public void setResult(StartImage result) {
        this.result = result;
    }
}
