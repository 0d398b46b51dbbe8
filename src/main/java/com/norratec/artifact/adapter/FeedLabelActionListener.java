/*
 * Handles a tap on a label's text. After the shared click throttle, type 1 loads the tag's brand
 * link and type 3 loads its zone link through the hosting FeedListActivity2. Any other type does
 * nothing. The tap position and the label view passed in are not used.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

/**
 * Label action listener that opens the label link target when clicked.
 */
class FeedLabelActionListener implements OnTextClickListener {

	final ImageLabelBean labelBean;
	final SquareFeedAdapter2 adapter;

	FeedLabelActionListener(SquareFeedAdapter2 adapter, ImageLabelBean labelBean) {
		this.adapter = adapter;
		this.labelBean = labelBean;
	}

	@Override
	public void onTextClick(int x, int y, LabelView labelView,
			int type) {

		if (ClickThrottle.isFastClick()) {
			return;
		}

		switch (type) {
		case 1:
			// Only a FeedListActivity2 host can load links; under any other context the tap is
			// dropped.
			if (adapter.context instanceof FeedListActivity2) {
				((FeedListActivity2) adapter.context).loadTagLink(labelBean.getTag().getBrand());
			}
			break;
		case 3:
			if (adapter.context instanceof FeedListActivity2) {
				((FeedListActivity2) adapter.context).loadTagLink(labelBean.getTag().getZone());
			}
			break;
		}
	}
}
