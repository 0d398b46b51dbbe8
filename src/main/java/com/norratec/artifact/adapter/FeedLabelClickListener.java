/*
 * Toggles the labels drawn over the first image of a feed item, using that image's isInVisible
 * flag as the shown-or-hidden state. The first show builds label views from the image's tags. It
 * then wires a FeedLabelTextClickListener and a FeedLabelDotClickListener to each view, and both
 * reach the frame, item and adapter through this listener. Later toggles only show or dismiss the
 * views already in the frame.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;

import java.util.List;

/**
 * Label toggle listener invoked when the label-toggle button is pressed.
 * Shows or hides all labels on the image.
 * <p>标签切换按钮的监听器。</p>
 */
class FeedLabelClickListener implements View.OnClickListener {

	final SquareFeedAdapter2 adapter;
	final SquareFeedItemBean feedItem;
	final LabelFrameLayout2 labelFrame;

	FeedLabelClickListener(SquareFeedAdapter2 adapter, SquareFeedItemBean feedItem,
			LabelFrameLayout2 labelFrame) {
		this.adapter = adapter;
		this.feedItem = feedItem;
		this.labelFrame = labelFrame;
	}

	@Override
	public void onClick(View v) {

		// The item must have at least one image, since get(0) is read; with a null or empty tag
		// list there is nothing to toggle.
		if (feedItem.getImage().get(0).getImage_tag() == null
				|| feedItem.getImage().get(0).getImage_tag().size() <= 0) {
			return;
		}

		// Show the labels
		if (feedItem.getImage().get(0).isInVisible()) {
			if (labelFrame.getChildCount() > 0) {
				List<LabelView> labelViews = labelFrame.getLableViews();

				if (labelViews != null) {
					// A click during an animation returns before the flag flips, so the next click
					// tries the same show again.
					if (labelFrame.isAnimating())
						return;
					// 显示标签
					for (int i = 0; i < labelViews.size(); i++) {
						labelFrame.showLabel(labelViews.get(i));
					}
				}
			} else {
				// If the labels don't exist yet, add them
				labelFrame.addLabels(feedItem.getImage().get(0).getImage_tag(), true);

				if (labelFrame.getChildCount() > 0) {
					List<LabelView> labelViews = labelFrame.getLableViews();

					if (labelViews != null) {
						for (int i = 0; i < labelViews.size(); i++) {
							// Index i reads both the view list and the tag list, so the views must
							// come back from the frame in tag order.
							ImageLabelBean labelBean = feedItem.getImage().get(0).getImage_tag().get(i);
							labelViews.get(i).setOnTextClickListener(
									new FeedLabelTextClickListener(this, labelBean));
							labelViews.get(i).setOnDotClickListener(
									new FeedLabelDotClickListener(this, i, labelViews));
						}
					}
				}
			}

			feedItem.getImage().get(0).setIsInVisible(false);
		} else {
			if (labelFrame.getChildCount() > 0) {
				List<LabelView> labelViews = labelFrame.getLableViews();

				if (labelViews != null) {
					if (labelFrame.isAnimating())
						return;
					// Hide the labels
					for (int i = 0; i < labelViews.size(); i++) {
						labelFrame.dismissLabel(labelViews.get(i));
					}
				}

				// The flag flips to hidden only when label views exist; with an empty frame the
				// click changes nothing.
				feedItem.getImage().get(0).setIsInVisible(true);
			}
		}
	}
}
