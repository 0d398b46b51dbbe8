/*
 * Holds a list of SquareFeedItemBean entries with an order string, which nothing here parses;
 * FeedListJson carries it as its result.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class FeedListBean {
    private List<SquareFeedItemBean> feed;
    private String order;

    public List<SquareFeedItemBean> getFeed() {
        return feed;
    }

    public String getOrder() {
        return order;
    }

    public void setFeed(List<SquareFeedItemBean> feed) {
        this.feed = feed;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
