/*
 * Reloads activity.url, which CenterWebViewClient sets to the failing URL on an error, then shows
 * the loading view and hides the empty layout.
 */
package com.norratec.artifact.activity;

import android.view.View;

class WebRetryClickListener implements View.OnClickListener {
    final CenterWebActivity activity;

    WebRetryClickListener(CenterWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.url);
        activity.setLoadingVisibility(View.VISIBLE);
        activity.setEmptyLayoutVisibility(View.GONE);
    }
}
