/*
 * Reacts to a tap on a label's dot in FeedDetailActivity by hiding the label at index. After 600
 * ms, LabelDelayRunnable re-adds it, reading the index and label list held here.
 */
package com.norratec.artifact.activity;

import android.os.Handler;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelAddListener implements LabelViewListener {
    final FeedDetailActivity activity;
    final int index;
    final List labels;

    LabelAddListener(FeedDetailActivity feedDetailActivity, int index, List labels)
    {
        activity = feedDetailActivity;
        this.index = index;
        this.labels = labels;
    }

    public void onDotClick(LabelView labelView)
    {
        if (ClickThrottle.isFastClick())
            return;
        // The check counts two layout children per label. Example: for index 1 the hide runs when
        // there are fewer than 4 children, or when child 2 is visible (0 is View.VISIBLE).
        if (activity.labelLayout.getChildCount() < (index + 1) * 2 || activity.labelLayout.getChildAt(index * 2).getVisibility() == 0)
        {
            activity.labelLayout.hideLabelAt(labelView, index);
            (new Handler()).postDelayed(new LabelDelayRunnable(this, labelView), 600L);
        }
    }
}
