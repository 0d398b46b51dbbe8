package com.norratec.artifact.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FeedDetailActivity activity;

    PopupDismissListener(FeedDetailActivity feeddetailactivity)
    {
        activity = feeddetailactivity;
    }

    public void onDismiss()
    {
        // Only type 2 (report) on another user's feed brings the keyboard back, after 20 ms.
        if (activity.feedType == 2 && !activity.isOwnFeed)
            activity.listView.postDelayed(new PopupDismissRunnable(this), 20L);
    }
}
