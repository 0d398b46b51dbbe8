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
        // Only a reply-type-2 dismissal outside submitMode brings the keyboard back, after 20 ms.
        if (activity.replyType == 2 && !activity.submitMode)
            activity.rootView.postDelayed(new PopupDismissRunnable(this), 20L);
    }
}
