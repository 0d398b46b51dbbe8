package com.norratec.artifact.view.xlistview;

/**
 * Called by an XListView2 when the user asks for the next page.
 */
public interface XListViewListener2 {
    void onLoadMore();
}
