package com.norratec.artifact.activity;

import android.view.View;

/**
 * Forwards a click on the send button to the activity's submitReport().
 */
class ShareClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    ShareClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submitReport();
    }
}
