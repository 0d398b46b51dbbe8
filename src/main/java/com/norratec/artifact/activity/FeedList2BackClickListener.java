/*
 * Back-button tap handler that closes the feed list screen by finishing its activity, with no
 * further checks.
 */
package com.norratec.artifact.activity;

import android.view.View;

class FeedList2BackClickListener implements View.OnClickListener {
    final FeedListActivity2 activity;

    FeedList2BackClickListener(FeedListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
