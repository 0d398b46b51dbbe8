/*
 * Drives the loading and error views for StatementActivity's WebView and loads followed links in
 * that same WebView.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norratec.artifact.R;
import com.norratec.artifact.util.ToastUtils;

class StatementWebViewClient extends WebViewClient {
    final StatementActivity activity;

    StatementWebViewClient(StatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setLoadingVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        // Saving the failing URL lets StatementRetryClickListener reload the page that failed.
        activity.url = failingUrl;
        ToastUtils.showToast(activity, R.string.get_data_error);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The explicit loadUrl plus the return of true keeps followed links in this WebView. A
        // null URL is consumed without loading anything.
        if (url != null) {
            view.loadUrl(url);
        }
        return true;
    }
}
