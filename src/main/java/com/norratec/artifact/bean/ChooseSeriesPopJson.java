/*
 * Extends BaseBean with a result list of SeriesBean entries, held by reference and open to null.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ChooseSeriesPopJson extends BaseBean {
    private List<SeriesBean> result;

    public List<SeriesBean> getResult() {
        return result;
    }

    public void setResult(List<SeriesBean> result) {
        this.result = result;
    }
}
