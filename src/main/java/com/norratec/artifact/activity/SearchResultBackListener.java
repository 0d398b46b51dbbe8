/*
 * Back button of the search results screen; a click finishes the activity with no throttle check.
 */
package com.norratec.artifact.activity;

import android.view.View;

class SearchResultBackListener implements View.OnClickListener{
    final SearchResultActivity activity;

    SearchResultBackListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
