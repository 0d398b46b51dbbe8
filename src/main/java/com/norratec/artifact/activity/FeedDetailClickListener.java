package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class FeedDetailClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedDetailClickListener(FeedDetailActivity feeddetailactivity)
    {
        activity = feeddetailactivity;
    }

    public void onClick(View view)
    {
        // Outside submitMode the tap opens the comment box with reply type 2 and raises the
        // keyboard. In submitMode the same button sends the comment for feedId.
        if (!activity.submitMode)
        {
            LogReporter.sendEventLog(null, 2, "020", activity.feedId, "0120014");
            activity.replyType = 2;
            activity.popupWindow.dismiss();
            activity.commentLayout.setVisibility(0);
            FeedDetailActivity.access$5900(activity, activity.replyType);
            activity.commentInput.requestFocus();
            activity.showKeyboard();
            return;
        } else
        {
            activity.submitComment(activity.feedId);
            return;
        }
    }
}
