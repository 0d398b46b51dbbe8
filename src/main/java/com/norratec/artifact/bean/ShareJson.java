/*
 * Adds one ShareBean result to what BaseBean holds; getResult returns null until setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 分享分值判断
 */
public class ShareJson extends BaseBean {
    private ShareBean result;

    public ShareBean getResult() {
        return result;
    }

    public void setResult(ShareBean result) {
        this.result = result;
    }
}
