/*
 * Switches BrandActivity's sticky header between an opaque, focusable, clickable state with
 * expandLayout shown and a transparent, inert state with expandLayout gone, as the list scrolls.
 * While the first item is the top visible one, the state depends on how far that item sits above
 * the screen. Once any later item is at the top, the header is always put in the opaque state.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.norratec.artifact.util.DensityUtils;

class BrandScrollListener implements AbsListView.OnScrollListener {

    final BrandActivity activity;

    BrandScrollListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // With no children laid out or no adapter set, the header keeps whatever state it had.
        if (view.getChildCount() <= 0) {
            return;
        }
        ListAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        // The first item's on-screen y is compared with the negative of
        // DensityUtils.dip2px(activity, 60). If that call returns 120, a y of -150 makes the
        // header opaque while a y of -100 keeps it transparent.
        if (firstVisibleItem == 0) {
            View v = adapter.getView(firstVisibleItem, null, view);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (location[1] < -DensityUtils.dip2px(activity, 60.0F)) {
                activity.stickyHeader.setBackgroundDrawable(activity.backgroundDrawable);
                activity.expandLayout.setVisibility(View.VISIBLE);
                activity.stickyHeader.setFocusable(true);
                activity.stickyHeader.setClickable(true);
            } else {
                activity.stickyHeader.setBackgroundDrawable(activity.transparentDrawable);
                activity.expandLayout.setVisibility(View.GONE);
                activity.stickyHeader.setFocusable(false);
                activity.stickyHeader.setClickable(false);
            }

        } else {
            activity.stickyHeader.setBackgroundDrawable(activity.backgroundDrawable);
            activity.stickyHeader.setFocusable(true);
            activity.stickyHeader.setClickable(true);
            activity.expandLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No action needed on state change
    }
}
