/*
 * Switches shareLayout between a transparent and a black background as the ProductDetailActivity2
 * list scrolls. Every scroll callback also dismisses an open copy popup. The background is black
 * whenever a row past the first is at the top, or when the first row's measured screen top is more
 * than 200 dp above the screen edge.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.norratec.artifact.util.DensityUtils;

class ScrollBackgroundListener implements AbsListView.OnScrollListener {

    final ProductDetailActivity2 activity;

    ScrollBackgroundListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (this.activity.copyPopup != null && this.activity.copyPopup.isShowing()) {
            this.activity.copyPopup.dismiss();
        }
        // With no children or no adapter, the background is left as it was.
        if (view.getChildCount() <= 0) {
            return;
        }
        ListAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        if (firstVisibleItem == 0) {
            View topItem = adapter.getView(firstVisibleItem, null, view);
            int topPos[] = new int[2];
            topItem.getLocationOnScreen(topPos);
            // At density 2 the threshold is -400 px. A top of -450 turns the background black,
            // while -300 keeps it transparent.
            if (topPos[1] < -DensityUtils.dipToPx(this.activity, 200.0F)) {
                this.activity.shareLayout.setBackgroundColor(Color.BLACK);
            } else {
                // An alpha of zero makes the color fully transparent.
                this.activity.shareLayout.setBackgroundColor(0x00000000);
            }
        } else {
            this.activity.shareLayout.setBackgroundColor(Color.BLACK);
        }
    }


}
