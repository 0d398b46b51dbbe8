package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class FeedDetailClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedDetailClickListener(FeedDetailActivity feedDetailActivity)
    {
        activity = feedDetailActivity;
    }

    public void onClick(View view)
    {
        // On another user's feed the tap opens the report box (type 2) and raises the keyboard.
        // On the user's own feed the same button deletes the feed.
        if (!activity.isOwnFeed)
        {
            LogReporter.sendEventLog(null, 2, "020", activity.feedId, "0120014");
            activity.feedType = 2;
            activity.popupWindow.dismiss();
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.showReportHint(activity.feedType);
            activity.inputEdit.requestFocus();
            activity.showKeyboard();
            return;
        } else
        {
            activity.deleteFeed(activity.feedId);
            return;
        }
    }
}
