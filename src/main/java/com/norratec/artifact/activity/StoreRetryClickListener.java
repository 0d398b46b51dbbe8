/*
 * Retries the store page. It reloads activity.url, which StoreWebViewClient sets to the failing
 * URL on error, then shows loading and hides the empty layout.
 */
package com.norratec.artifact.activity;

import android.view.View;

class StoreRetryClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreRetryClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.webView.loadUrl(activity.url);
        activity.setLoadingVisibility(View.VISIBLE);
        activity.setEmptyLayoutVisibility(View.GONE);
    }
}
