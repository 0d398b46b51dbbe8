/*
 * Retries the statement page. It reloads activity.url, which StatementWebViewClient sets to the
 * failing URL on error, then shows loading and hides the empty layout.
 */
package com.norratec.artifact.activity;

import android.view.View;

class StatementRetryClickListener implements View.OnClickListener {
    final StatementActivity activity;

    StatementRetryClickListener(StatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.webView.loadUrl(activity.url);
        activity.setLoadingVisibility(View.VISIBLE);
        activity.setEmptyLayoutVisibility(View.GONE);
    }
}
