/*
 * Opens the share popup for a feed item on the hosting FeedListActivity. It logs the click and
 * asks the activity to load share info for the feed id.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class ShareClickListener implements View.OnClickListener {
    final SquareFeedAdapter adapter;
    final SquareFeedItemBean feedItem;


    ShareClickListener(SquareFeedAdapter squareFeedAdapter, SquareFeedItemBean feedItemBean) {
        adapter = squareFeedAdapter;
        feedItem = feedItemBean;
    }


    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped, and nothing happens when the context is not a
        // FeedListActivity.
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog(null, 2, "012", feedItem.getFeed_id(), "0112006");
            if (adapter.context instanceof FeedListActivity) {
                // The popup is created on first use and kept on the activity, so later shares
                // reuse it. Its share data is reset to null before loadShareInfo runs, and the
                // popup is then shown with the activity's listView.
                if (((FeedListActivity) adapter.context).popupWindow == null) {
                    ((FeedListActivity) adapter.context).popupWindow = new SharePopupWindow(adapter.context,
                            ((FeedListActivity) adapter.context).getAnchorView());
                }
                ((FeedListActivity) adapter.context).popupWindow.setShareData((ShareCheck)null);
                ((FeedListActivity) adapter.context).popupWindow.setStatParams("0", "012", feedItem.getFeed_id());
                ((FeedListActivity) adapter.context).loadShareInfo(feedItem.getFeed_id());
                ((FeedListActivity) adapter.context).popupWindow.show(((FeedListActivity) adapter.context).listView);
            }
        }
    }
}
