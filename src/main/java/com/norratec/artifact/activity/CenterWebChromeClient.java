/*
 * Wraps another WebChromeClient and copies each page title that the WebView reports into the title
 * of CenterWebActivity.
 */
package com.norratec.artifact.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norratec.artifact.view.WebChromeClientWrapper;

class CenterWebChromeClient extends WebChromeClientWrapper {
    final CenterWebActivity activity;

    CenterWebChromeClient(CenterWebActivity activity, WebChromeClient facility) {
        super(facility);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}
