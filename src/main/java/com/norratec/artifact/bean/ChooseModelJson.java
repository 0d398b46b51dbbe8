/*
 * Extends BaseBean with a result list of ModelBean entries; the getter returns the stored list
 * itself.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ChooseModelJson extends BaseBean {
    private List<ModelBean> result;

    public List<ModelBean> getResult() {
        return result;
    }

    public void setResult(List<ModelBean> result) {
        this.result = result;
    }
}
