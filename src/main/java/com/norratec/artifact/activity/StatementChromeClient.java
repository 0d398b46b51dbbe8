/*
 * Wraps another WebChromeClient for StatementActivity. It forwards each received page title to the
 * wrapped client, then sets it as the activity title, so the heading follows the loaded page.
 */
package com.norratec.artifact.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norratec.artifact.view.WebChromeClientWrapper;

class StatementChromeClient extends WebChromeClientWrapper {
    final StatementActivity activity;

    StatementChromeClient(StatementActivity activity, WebChromeClient webChromeClient) {
        super(webChromeClient);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}
