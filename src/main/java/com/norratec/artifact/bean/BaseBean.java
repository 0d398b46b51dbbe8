package com.norratec.artifact.bean;

/**
 * Fields every response envelope carries: errcode ("000" on success) and the
 * server's errmsg text. Subclasses add their own typed result.
 */
public class BaseBean {
    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
