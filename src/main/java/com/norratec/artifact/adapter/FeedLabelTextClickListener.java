/*
 * Handles a tap on a label's text for labels built by FeedLabelClickListener, reaching the adapter
 * and label frame through that parent. After the shared throttle it ignores the tap unless the
 * frame's first child is visible. It then loads the brand link for type 1 or the zone link for
 * type 3 via the hosting FeedListActivity2.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

/**
 * Label text click listener that opens the tag link in the feed list.
 * <p>标签文字点击的监听器，会打开列表中的标签链接。</p>
 */
class FeedLabelTextClickListener implements OnTextClickListener {

	final ImageLabelBean labelBean;
	final FeedLabelClickListener parent;

	FeedLabelTextClickListener(FeedLabelClickListener parent, ImageLabelBean labelBean) {
		this.parent = parent;
		this.labelBean = labelBean;
	}

	@Override
	public void onTextClick(int x, int y, LabelView labelView,
			int type) {

		if (ClickThrottle.isFastClick()) {
			return;
		}
		// Visibility is judged by the first child alone, so taps while the labels are hidden do
		// nothing.
		if (parent.labelFrame.getChildAt(0).getVisibility() != View.VISIBLE) {
			return;
		}

		switch (type) {
		case 1:
			if (parent.adapter.context instanceof FeedListActivity2) {
				((FeedListActivity2) parent.adapter.context).loadTagLink(labelBean.getTag().getBrand());
			}
			break;
		case 3:
			if (parent.adapter.context instanceof FeedListActivity2) {
				((FeedListActivity2) parent.adapter.context).loadTagLink(labelBean.getTag().getZone());
			}
			break;
		}
	}
}
