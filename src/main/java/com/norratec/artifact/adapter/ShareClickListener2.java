/*
 * Opens the share popup for a feed row. After the shared click throttle, every click sends an
 * event log. When the host is FeedListActivity2, the activity's popup gets null share data and
 * stat parameters for this feed. The activity is then asked for the feed's share info, and the
 * popup is shown over the activity's list view.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

/**
 * Click listener for the share button in list items.
 * <p>广场列表点击分享</p>
 */
class ShareClickListener2 implements View.OnClickListener {

	final SquareFeedItemBean feedItem;
	final SquareFeedAdapter2 adapter;

	ShareClickListener2(SquareFeedAdapter2 adapter, SquareFeedItemBean feedItem) {
		this.adapter = adapter;
		this.feedItem = feedItem;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick()) {
			return;
		}

		// Logging comes before the host check, so clicks under any other context are still logged
		// but open nothing.
		LogReporter.sendEventLog(null, 2, "012", feedItem.getFeed_id(), "0112006");

		// Only a FeedListActivity2 context gets the popup. The popup is built once and reused.
		if (adapter.context instanceof FeedListActivity2) {
			if (((FeedListActivity2) adapter.context).popupWindow == null) {
				((FeedListActivity2) adapter.context).popupWindow = new SharePopupWindow(adapter.context, ((FeedListActivity2) adapter.context).getAnchorView());
			}
			((FeedListActivity2) adapter.context).popupWindow.setShareData(null);
			((FeedListActivity2) adapter.context).popupWindow.setStatParams("0", "012", feedItem.getFeed_id());
			((FeedListActivity2) adapter.context).requestShareInfo(feedItem.getFeed_id());
			((FeedListActivity2) adapter.context).popupWindow.show(((FeedListActivity2) adapter.context).listView);
		}
	}
}
