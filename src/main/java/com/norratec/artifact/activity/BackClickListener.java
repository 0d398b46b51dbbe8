package com.norratec.artifact.activity;

import android.view.View;

/**
 * Forwards a click on the title bar's right button to the activity's showPopup.
 */
class BackClickListener
        implements View.OnClickListener {
    final FeedDetailActivity activity;

    BackClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showPopup();
    }
}
