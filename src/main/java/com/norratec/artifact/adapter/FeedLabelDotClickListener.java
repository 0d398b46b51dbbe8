/*
 * Handles a tap on a label's dot. It starts hiding the label at its index. Then, 600 ms later, it
 * runs a LabelHideRunnable that switches the label's type and shows it again. Throttled taps, and
 * taps while the frame's child at twice the index is not visible, are ignored.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

/**
 * Label dot click listener that shows/hides labels and triggers animation.
 * <p>标签点的监听器，会显示/隐藏标签，并执行动画。</p>
 */
class FeedLabelDotClickListener implements LabelViewListener {

	final int index;
	final List labelViews;
	final FeedLabelClickListener parent;

	FeedLabelDotClickListener(FeedLabelClickListener parent, int index, List labelViews) {
		this.parent = parent;
		this.index = index;
		this.labelViews = labelViews;
	}

	@Override
	public void onDotClick(final LabelView label) {

		if (ClickThrottle.isFastClick()) {
			return;
		}
		// With index 2 the frame needs at least 6 children and child 4 is checked; with fewer
		// children the check is skipped and the hide goes ahead.
		if (parent.labelFrame.getChildCount() >= (index + 1) * 2) {
			if (parent.labelFrame.getChildAt(index * 2).getVisibility() != View.VISIBLE) {
				return;
			}
		}
		parent.labelFrame.hideLabelAt(label, index);
		new Handler().postDelayed(new LabelHideRunnable(this, label), 600);
	}
}
