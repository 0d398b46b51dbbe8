/*
 * Extends BaseBean with a FeedListBean result, held as the same reference that was given to the
 * setter.
 */
package com.norratec.artifact.bean;

public class FeedListJson extends BaseBean {

    private FeedListBean result;

    public FeedListBean getResult() {
        return result;
    }

    public void setResult(FeedListBean result) {
        this.result = result;
    }

}
