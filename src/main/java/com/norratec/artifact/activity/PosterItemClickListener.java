/*
 * Toggles a poster overlay from BeautifyImageActivity2's poster tabs. Tapping a tab other than the
 * selected one clears any existing overlay, then loads that poster's image into toolLayout through
 * PosterLoadCallback. Tapping the selected tab again clears the overlay and sets lastPosition to
 * -1. Finally the tab adapter is told the selection and whether combining is on.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.util.ClickThrottle;

class PosterItemClickListener implements AdapterView.OnItemClickListener {

    final BeautifyImageActivity2 activity;

    PosterItemClickListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 同一个item且点击过快时直接返回
        if (activity.lastPosition == position && ClickThrottle.isFastClick()) {
            return;
        }
        final CameraPosterBean poster = activity.mPoster.get(position);
        activity.isCombineEnabled = false;
        // Old overlay views are removed and combineView is dropped before either branch, so a new
        // overlay is never added next to an old one.
        if (activity.toolLayout.getChildCount() > 0) {
            activity.toolLayout.removeAllViews();
            activity.combineView = null;
        }
        // For example, with lastPosition 2, tapping 4 enables combining and stores 4, while
        // tapping 2 disables it and stores -1.
        if (activity.lastPosition != position) {
            activity.isCombineEnabled = true;
            activity.lastPosition = position;
        } else {
            activity.isCombineEnabled = false;
            activity.lastPosition = -1;
        }
        if (activity.isCombineEnabled) {
            activity.mBitmapUtils.display(activity.toolLayout, poster
                            .getPosters_url(),
                    new PosterLoadCallback(this, poster));
        } else {
            activity.mBitmapUtils.display(activity.toolLayout, "");
        }
        // The adapter receives -1 after a deselect.
        activity.mTabAdapter.setSelection(activity.lastPosition, activity.isCombineEnabled);
        activity.mTabAdapter.notifyDataSetChanged();
    }
}
