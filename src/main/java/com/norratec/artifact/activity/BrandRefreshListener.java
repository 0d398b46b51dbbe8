/*
 * Loads the next page of BrandActivity's products when the user pulls up at the bottom of the
 * grid. Pull-down does nothing.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.view.HeaderGridView;
import com.norratec.artifact.view.pulltorefresh.PullRefreshListener;
import com.norratec.artifact.view.pulltorefresh.PullToRefreshBase;

class BrandRefreshListener implements PullRefreshListener<HeaderGridView> {

    final BrandActivity activity;

    BrandRefreshListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // No action needed on pull-down
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Passes the activity's current page value. This listener never changes page itself.
        activity.loadProductPage(activity.page);
    }
}
