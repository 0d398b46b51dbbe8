/*
 * Extends BaseBean with a list of LevelBrandBean results, held by reference and null until set.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class WatchBrandBean extends BaseBean {
    private List<LevelBrandBean> result;

    public List<LevelBrandBean> getResult() {
        return result;
    }

    public void setResult(List<LevelBrandBean> result) {
        this.result = result;
    }
}
