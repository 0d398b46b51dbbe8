/*
 * Forwards each list scroll callback to the activity's onScrollChanged, passing 0 as the extra
 * last argument; changes of scroll state are ignored.
 */
package com.norratec.artifact.activity;

import android.widget.AbsListView;

class InformationScrollListener implements AbsListView.OnScrollListener {
    final InformationActivity activity;

    InformationScrollListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onScrollChanged(view, firstVisibleItem, visibleItemCount, totalItemCount, 0);
    }
}
