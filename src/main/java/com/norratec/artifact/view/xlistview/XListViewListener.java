package com.norratec.artifact.view.xlistview;

/**
 * Called by an XListView for pull-to-refresh and for the next page.
 */
public interface XListViewListener extends XListViewListener2 {
    void onRefresh();
}
