/*
 * Handles a tap on a label's dot in a feed image. It hides the label at once; 600 ms later
 * LabelAddRunnable switches the label's type, re-adds it at the same index and saves the new type
 * on the feed item.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;

import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelAddListener implements LabelViewListener {
    final SquareFeedAdapter adapter;
    final LabelFrameLayout2 labelLayout;
    final int index;
    final List labelViews;
    final SquareFeedItemBean feedItem;


    LabelAddListener(SquareFeedAdapter squareFeedAdapter, LabelFrameLayout2 labelFrameLayout2, int i, List list, SquareFeedItemBean feedItemBean) {
        adapter = squareFeedAdapter;
        labelLayout = labelFrameLayout2;
        index = i;
        labelViews = list;
        feedItem = feedItemBean;
    }


    @Override
    public void onDotClick(LabelView labelView) {
        if (!ClickThrottle.isFastClick()) {
            // Runs only when the layout has fewer than 2*(index+1) children, or when child 2*index
            // is VISIBLE (0). For example, with index 2 and six children it checks child 4; with
            // five children the short-circuit skips the getChildAt lookup entirely.
            if ((labelLayout.getChildCount() < (index + 1) * 2)
                    || (labelLayout.getChildAt(index * 2).getVisibility() == 0)) {
                labelLayout.hideLabelAt(labelView, index);
                // The no-argument Handler posts to the looper of the calling thread, which is the
                // UI thread for a click callback.
                new Handler().postDelayed(new LabelAddRunnable(this, labelView), 600);
            }
        }
    }
}
