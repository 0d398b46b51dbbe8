package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;

/**
 * Uses scroll direction to show or hide bottomBar. It is hidden while content moves up and shown
 * while content moves down or once the list end comes into view.
 */
class ProductDetailScrollListener implements AbsListView.OnScrollListener {

    final ProductDetailActivity activity;

    ProductDetailScrollListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A copy popup is closed on every scroll callback, because its anchor row has moved.
        if (activity.copyPopup != null && activity.copyPopup.isShowing()) {
            activity.copyPopup.dismiss();
        }

        if (view.getChildCount() <= 0) {
            return;
        }
        ListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            View firstItem = view.getChildAt(0);
            int[] itemUpPosition = new int[2];
            firstItem.getLocationOnScreen(itemUpPosition);
            // A new first index means the list moved by at least a row, so the direction comes
            // from the index alone.
            if (firstVisibleItem != activity.lastFirstVisibleItem) {
                if (firstVisibleItem > activity.lastFirstVisibleItem) {
                    activity.bottomBar.setVisibility(View.GONE);
                } else {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
                activity.lastFirstVisibleItem = firstVisibleItem;
                activity.lastFirstItemTop = itemUpPosition[1];
            } else {
                // With the same first item, its screen top is compared with the last reading. A
                // change of 1 px or less is ignored.
                if (activity.lastFirstItemTop > itemUpPosition[1] + 1) {
                    activity.bottomBar.setVisibility(View.GONE);
                } else if (activity.lastFirstItemTop < itemUpPosition[1] - 1) {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
                activity.lastFirstItemTop = itemUpPosition[1];
            }

            // The rest only runs when the last item is in view.
            if (firstVisibleItem + visibleItemCount != totalItemCount) {
                return;
            }
            // Last Item
            View lastItem = adapter.getView(totalItemCount - 1, null, view);
            int[] lastDownPosition = new int[2];
            lastItem.getLocationOnScreen(lastDownPosition);
            // Adds 40 dp to the last item's top, which is 80 px at density 2. The bar is shown if
            // the result is still above AppConstants.screenHeight.
            if (lastDownPosition[1] + DensityUtils.dipToPx(activity, 40.0F) < AppConstants.screenHeight) {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
