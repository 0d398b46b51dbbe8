/*
 * Extends BaseBean with a result list of CenterItemBean entries, each a classification with its
 * menu list.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class CenterMenuJson extends BaseBean {

    private List<CenterItemBean> result;

    public List<CenterItemBean> getResult() {
        return result;
    }

    public void setResult(List<CenterItemBean> result) {
        this.result = result;
    }
}
