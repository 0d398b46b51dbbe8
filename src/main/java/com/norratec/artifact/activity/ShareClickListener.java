package com.norratec.artifact.activity;

import android.view.View;

/**
 * Forwards a share click to the activity's share().
 */
class ShareClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    ShareClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.share();
    }
}
