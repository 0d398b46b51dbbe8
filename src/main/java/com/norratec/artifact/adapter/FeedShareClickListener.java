/*
 * Opens the share popup for one feed item. One SharePopupWindow is kept on the activity and
 * reused: its old data is cleared, stat parameters and the feed id are set, share info for the
 * feed is requested, and the popup is shown over the list.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.activity.MySquareActivity;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class FeedShareClickListener implements View.OnClickListener {
    final SquareFeedAdapter3 adapter;
    final SquareFeedItemBean feedItem;

    FeedShareClickListener(SquareFeedAdapter3 adapter, SquareFeedItemBean feedItem) {
        this.adapter = adapter;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isFastClick()) {
            if (adapter.context instanceof MySquareActivity) {
                // Creates the popup lazily, anchored to the activity's anchor view; later taps
                // reuse that same instance.
                if (((MySquareActivity) adapter.context).popupWindow == null) {
                    ((MySquareActivity) adapter.context).popupWindow = new SharePopupWindow(adapter.context, ((MySquareActivity) adapter.context).getAnchorView());
                }
                ((MySquareActivity) adapter.context).popupWindow.setShareData((ShareCheck) null);
                ((MySquareActivity) adapter.context).popupWindow.setStatParams("0", "012", feedItem.getFeed_id());
                ((MySquareActivity) adapter.context).requestShareInfo(feedItem.getFeed_id());
                ((MySquareActivity) adapter.context).popupWindow.show(((MySquareActivity) adapter.context).listView);
            }
        }
    }
}
