/*
 * Finishes a dot tap from FeedLabelDotClickListener once its delay runs out. It acts only if the
 * label at the listener's index has a hide animation that has stopped. In that case the label
 * switches type, is laid out and shown again, and its new type, as a one-entry string list,
 * replaces the style of the matching tag on the item's first image. Otherwise it does nothing and
 * is not rescheduled.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that re-shows the label after the hide animation completes.
 * <p>标签隐藏动画结束后重新显示的Runnable。</p>
 */
class LabelHideRunnable implements Runnable {

	final LabelView label;
	final FeedLabelDotClickListener parent;

	LabelHideRunnable(FeedLabelDotClickListener parent, LabelView label) {
		this.parent = parent;
		this.label = label;
	}

	@Override
	public void run() {
		if (((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim() != null
				&& !((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim().isRunning()) {

			label.switchType();
			parent.parent.labelFrame.layoutLabel(label);
			parent.parent.labelFrame.showLabelAt(label, parent.index);

			List style = new ArrayList();
			style.add(((LabelView) parent.labelViews.get(parent.index)).getType() + "");
			parent.parent.feedItem.getImage().get(0).getImage_tag()
					.get(parent.index).setStyle(style);
		}
	}
}
