/*
 * Back button for the store screen. It steps back through the WebView's history first, and
 * finishes the activity only when there is no page to go back to.
 */
package com.norratec.artifact.activity;

import android.view.View;

class StoreBackClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreBackClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
