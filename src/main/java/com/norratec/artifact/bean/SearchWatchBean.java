/*
 * Adds one SearchWatchItemBean result to what BaseBean holds; getResult returns null until
 * setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 搜索表
 */
public class SearchWatchBean extends BaseBean {
    private SearchWatchItemBean result;

    public SearchWatchItemBean getResult() {
        return result;
    }

    public void setResult(SearchWatchItemBean result) {
        this.result = result;
    }
}
