/*
 * Holds a list of SquareFeedItemBean entries, as FeedListBean does, but with an untyped title
 * instead of an order string; readers must check the title's runtime type before casting.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class NewSquareBean {
    private List<SquareFeedItemBean> feed;
    private Object title;

    public List<SquareFeedItemBean> getFeed() {
        return feed;
    }

    public Object getTitle() {
        return title;
    }

    public void setFeed(List<SquareFeedItemBean> feed) {
        this.feed = feed;
    }

    public void setTitle(Object title) {
        this.title = title;
    }
}
