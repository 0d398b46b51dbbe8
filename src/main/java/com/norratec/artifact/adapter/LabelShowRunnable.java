/*
 * Delayed step of FeedLabelShowListener's dot tap, reading the frame, labels and item straight
 * from that listener. It acts only when the label at the listener's index has a hide animation
 * that is no longer running. Then the label switches type, is laid out and shown again, and its
 * type, turned into a string, becomes the one-entry style list of the matching tag.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that re-shows the label after the fade-out animation completes.
 * <p>标签渐出动画结束后重新显示的Runnable。</p>
 */
class LabelShowRunnable implements Runnable {

	final LabelView label;
	final FeedLabelShowListener parent;

	LabelShowRunnable(FeedLabelShowListener parent, LabelView label) {
		this.parent = parent;
		this.label = label;
	}

	@Override
	public void run() {
		if (((LabelView) parent.labels.get(parent.index)).getLabelHideAnim() != null
				&& !((LabelView) parent.labels.get(parent.index)).getLabelHideAnim().isRunning()) {

			label.switchType();
			parent.labelFrame.layoutLabel(label);
			parent.labelFrame.showLabelAt(label, parent.index);

			List style = new ArrayList();
			style.add(((LabelView) parent.labels.get(parent.index)).getType() + "");
			parent.feedItem.getImage().get(0).getImage_tag()
					.get(parent.index).setStyle(style);
		}
	}
}
