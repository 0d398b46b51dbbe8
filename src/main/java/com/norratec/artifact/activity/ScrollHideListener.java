package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AbsListView;

class ScrollHideListener
        implements AbsListView.OnScrollListener {
    final FeedDetailActivity activity;

    ScrollHideListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * No per-frame work; only state changes matter here.
     */
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Any state change, including settling to idle, hides the keyboard and the input bar.
     */
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        this.activity.hideKeyboard();
        this.activity.bottomLayout.setVisibility(View.GONE);
    }
}
