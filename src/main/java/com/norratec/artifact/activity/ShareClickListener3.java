/*
 * Opens the share popup from the praise row on the square detail screen. Taps that ClickThrottle
 * reports as too fast are dropped. Otherwise the popup is created once and reused, given its
 * statistics parameters and share data, shown over the comment list, and an event is logged.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class ShareClickListener3 implements View.OnClickListener {
    final SquareCommentAdapter adapter;

    ShareClickListener3(SquareCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        adapter.activity.hideKeyboard();
        if (adapter.activity.popupWindow == null) {
            adapter.activity.popupWindow = new SharePopupWindow(adapter.activity, adapter.activity.getAnchorView());
        }
        adapter.activity.popupWindow.setStatParams("012", "020", adapter.activity.squareItem.getTry_id());
        // With no cached share data the activity fetches it and the popup gets its data later.
        // With cached data the popup gets it at once.
        if (adapter.activity.shareCheck == null) {
            adapter.activity.shareTry();
        } else {
            adapter.activity.popupWindow.setShareData(adapter.activity.shareCheck);
        }
        adapter.activity.popupWindow.show(adapter.activity.commentListView);
        LogReporter.sendEventLog("012", 2, "020", adapter.activity.squareItem.getTry_id(), "0120004");
    }
}
