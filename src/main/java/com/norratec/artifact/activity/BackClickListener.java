package com.norratec.artifact.activity;

import android.view.View;

/**
 * Forwards a back click to the activity's onBackClicked.
 */
class BackClickListener
        implements View.OnClickListener {
    final FeedDetailActivity activity;

    BackClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
