package com.norratec.artifact.activity;

import android.webkit.WebViewClient;

/**
 * Having a WebViewClient at all keeps links tapped in the about/terms HTML inside this WebView,
 * so the Back handling in AboutusActivity can step back through them.
 */
class AboutusWebViewClient extends WebViewClient {
    AboutusWebViewClient(AboutusActivity activity) {
    }
}
