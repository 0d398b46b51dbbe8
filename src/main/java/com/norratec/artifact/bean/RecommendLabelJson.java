/*
 * Adds a list of RecommendLabelBean results to what BaseBean holds; the list is kept by reference
 * and is null until set.
 */
package com.norratec.artifact.bean;

import java.util.List;

/**
 * 推荐标签
 */
public class RecommendLabelJson extends BaseBean {
    private List<RecommendLabelBean> result;

    public List<RecommendLabelBean> getResult() {
        return result;
    }

    public void setResult(List<RecommendLabelBean> result) {
        this.result = result;
    }
}
