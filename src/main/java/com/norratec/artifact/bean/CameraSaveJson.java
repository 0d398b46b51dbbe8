/*
 * Extends BaseBean with a private CameraSaveBean result, read and replaced through its getter and
 * setter.
 */
package com.norratec.artifact.bean;

public class CameraSaveJson extends BaseBean {
    private CameraSaveBean result;

    public CameraSaveBean getResult() {
        return result;
    }

    public void setResult(CameraSaveBean result) {
        this.result = result;
    }


}
