/*
 * Extends BaseBean with a result list of SquareCommentBean entries; the list is neither copied nor
 * checked.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class FeedCommentListJson extends BaseBean {
    private List<SquareCommentBean> result;

    public List<SquareCommentBean> getResult() {
        return result;
    }

    public void setResult(List<SquareCommentBean> result) {
        this.result = result;
    }
}
