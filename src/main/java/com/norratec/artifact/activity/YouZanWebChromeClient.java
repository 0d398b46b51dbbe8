/*
 * Stops YouZanShopActivity's refresh indicator once the WebView reports full load progress.
 */
package com.norratec.artifact.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class YouZanWebChromeClient extends WebChromeClient {

    final YouZanShopActivity activity;

    YouZanWebChromeClient(YouZanShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only the value 100 ends refreshing; intermediate progress leaves the indicator running.
        if (newProgress == 100) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
