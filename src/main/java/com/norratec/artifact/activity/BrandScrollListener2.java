/*
 * Dismisses BrandActivity's copy popup whenever the list scrolls, if the popup exists and is
 * showing; scroll-state changes are ignored.
 */
package com.norratec.artifact.activity;

import android.widget.AbsListView;

class BrandScrollListener2 implements AbsListView.OnScrollListener {
    final BrandActivity activity;

    BrandScrollListener2(BrandActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.copyPopup != null && this.activity.copyPopup.isShowing()) {
            this.activity.copyPopup.dismiss();
        }
    }
}
