/*
 * Handles a click on the feed detail's share control. After throttling, logging and hiding the
 * keyboard, it creates the activity's share popup once, sets its stat parameters for the current
 * feed and shows it over the list view.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class CommentClickListener implements View.OnClickListener{

    final LikeCommentAdapter outer;

    CommentClickListener(LikeCommentAdapter outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        LogReporter
                .sendEventLog(null, 2,
                        "020", outer.activity.feedId,
                        "0120004");

        outer.activity.hideKeyboard();

        if (outer.activity.sharePopup == null) {
            outer.activity.sharePopup = new SharePopupWindow(outer.activity,
                    outer.activity.getAnchorView());
        }
        outer.activity.sharePopup.setStatParams("012", "020", outer.activity.feedItem.getFeed_id());
        // Cached share data is set on the popup when present; otherwise requestShareInfo is called
        // and the popup is shown right away.
        if (outer.activity.shareCheck == null) {
            outer.activity.requestShareInfo();
        }
        else{
            outer.activity.sharePopup.setShareData(outer.activity.shareCheck);
        }
        outer.activity.sharePopup.show(outer.activity.listView);
    }
}
