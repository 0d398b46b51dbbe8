/*
 * Closes the feed list screen by finishing its activity when the bound view is clicked.
 */
package com.norratec.artifact.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final FeedListActivity activity;

    CloseClickListener(FeedListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
