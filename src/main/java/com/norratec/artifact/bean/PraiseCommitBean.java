/*
 * Adds one PraiseCommitSubBean result to what BaseBean holds; getResult returns null until
 * setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 点赞与发表评论
 *
 */
public class PraiseCommitBean extends BaseBean{
    private PraiseCommitSubBean result;

    public PraiseCommitSubBean getResult() {
        return result;
    }

    public void setResult(PraiseCommitSubBean result) {
        this.result = result;
    }
}
