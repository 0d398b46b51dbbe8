/*
 * Handles a tap on a label's dot in a feed picture: it starts hiding that label, then posts a
 * FeedLabelShowRunnable that swaps the label's type and adds it back. The index, the shared list
 * of label views and the feed item are carried for that runnable to use.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class FeedLabelDotClickListener2 implements LabelViewListener {
    final SquareFeedAdapter3 adapter;
    final LabelFrameLayout2 labelLayout;
    final int index;
    final List labelViews;
    final SquareFeedItemBean feedItem;

    FeedLabelDotClickListener2(SquareFeedAdapter3 adapter, LabelFrameLayout2 labelLayout, int index, List labelViews, SquareFeedItemBean feedItem) {
        this.adapter = adapter;
        this.labelLayout = labelLayout;
        this.index = index;
        this.labelViews = labelViews;
        this.feedItem = feedItem;
    }

    @Override
    public void onDotClick(LabelView labelView) {
        // Example with index 2: a layout with fewer than 6 children lets the tap through,
        // otherwise child 4 must be VISIBLE.
        if (!ClickThrottle.isFastClick()
                && (labelLayout.getChildCount() < (index + 1) * 2
                || labelLayout.getChildAt(index * 2).getVisibility() == View.VISIBLE)) {
            labelLayout.hideLabelAt(labelView, index);
            // The 600 ms delay gives the hide animation time to end, which the runnable checks
            // before it re-adds the label.
            new Handler().postDelayed(new FeedLabelShowRunnable(this, labelView), 600L);
        }
    }
}
