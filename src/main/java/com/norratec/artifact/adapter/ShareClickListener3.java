/*
 * Opens the share popup for a feed item when the adapter's context is HomeActivity. The activity's
 * popup is created on first use and reused after that. Each tap clears the popup's share data,
 * sets the stat parameters for this feed, asks the action listener to load share info and shows
 * the popup over the listener's list view.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class ShareClickListener3 implements View.OnClickListener {
    final SquareFeedAdapter4 adapter;
    final SquareFeedItemBean feedItem;

    ShareClickListener3(SquareFeedAdapter4 adapter,SquareFeedItemBean feedItem) {
        this.adapter = adapter;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View view) {
        if(ClickThrottle.isFastClick())
            return;

        LogReporter.sendEventLog(null, 2, "012", feedItem.getFeed_id(), "0112006");

        // With any other context, the tap is only logged.
        if(adapter.context instanceof HomeActivity) {
            // 分享
            if(((HomeActivity)adapter.context).popupWindow == null)
                ((HomeActivity)adapter.context).popupWindow = new SharePopupWindow(adapter.context, ((HomeActivity)adapter.context).getAnchorView());
            ((HomeActivity)adapter.context).popupWindow.setShareData((ShareCheck) null);
            ((HomeActivity)adapter.context).popupWindow.setStatParams("0", "012", feedItem.getFeed_id());
            // Requests the share data; the reply sets it on the popup.
            adapter.actionListener.loadShareInfo(feedItem.getFeed_id());
            ((HomeActivity)adapter.context).popupWindow.show(adapter.actionListener.listView);
        }
    }
}
