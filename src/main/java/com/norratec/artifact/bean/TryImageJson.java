/*
 * Extends BaseBean with a list of TryImageBean results. The list is returned as stored and may be
 * null.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class TryImageJson extends BaseBean {
    private List<TryImageBean> result;

    public List<TryImageBean> getResult() {
        return result;
    }

    public void setResult(List<TryImageBean> result) {
        this.result = result;
    }
}
