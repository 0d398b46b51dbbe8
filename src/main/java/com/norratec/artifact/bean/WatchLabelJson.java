/*
 * Extends BaseBean with a list of WatchLabelBean results, held by reference and null until set.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class WatchLabelJson extends BaseBean {
    private List<WatchLabelBean> result;

    public List<WatchLabelBean> getResult() {
        return result;
    }

    public void setResult(List<WatchLabelBean> result) {
        this.result = result;
    }
}
