/*
 * Does the same dot-tap hide and re-show as the labels wired by FeedLabelClickListener, but holds
 * the frame, label list and feed item itself rather than reaching them through a parent listener.
 * After the hide starts, a LabelShowRunnable posted 600 ms later switches the label's type, shows
 * it again and stores the new type as the tag's style.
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

/**
 * Label dot listener that hides the label and updates its style after the animation.
 */
class FeedLabelShowListener implements LabelViewListener {

	final int index;
	final List labels;
	final LabelFrameLayout2 labelFrame;
	final SquareFeedItemBean feedItem;
	final SquareFeedAdapter2 adapter;

	FeedLabelShowListener(SquareFeedAdapter2 adapter, LabelFrameLayout2 labelFrame, int index, List labels,
			SquareFeedItemBean feedItem) {
		this.adapter = adapter;
		this.labelFrame = labelFrame;
		this.index = index;
		this.labels = labels;
		this.feedItem = feedItem;
	}

	@Override
	public void onDotClick(final LabelView label) {

		if (ClickThrottle.isFastClick()) {
			return;
		}
		// When the frame has enough children, child index*2 must be visible (for example child 2
		// for index 1), otherwise the tap is dropped.
		if (labelFrame.getChildCount() >= (index + 1) * 2) {
			if (labelFrame.getChildAt(index * 2).getVisibility() != View.VISIBLE) {
				return;
			}
		}
		labelFrame.hideLabelAt(label, index);
		new Handler().postDelayed(new LabelShowRunnable(this, label), 600);
	}
}
