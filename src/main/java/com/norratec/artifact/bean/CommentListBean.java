/*
 * Extends BaseBean with an ArrayList of SquareCommentItemBean as its result; the getter and setter
 * pass the same list reference.
 */
package com.norratec.artifact.bean;

import java.util.ArrayList;

public class CommentListBean extends BaseBean {
    public ArrayList<SquareCommentItemBean> getResult() {
        return result;
    }

    private ArrayList<SquareCommentItemBean> result;

    public void setResult(ArrayList<SquareCommentItemBean> result) {
        this.result = result;
    }
}
