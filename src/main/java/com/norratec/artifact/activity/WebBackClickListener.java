/*
 * Makes the back control step through the WebView history first, and close CenterWebActivity only
 * when there is no earlier page.
 */
package com.norratec.artifact.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final CenterWebActivity activity;

    WebBackClickListener(CenterWebActivity activity) {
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
