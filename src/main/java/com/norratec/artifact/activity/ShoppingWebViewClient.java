package com.norratec.artifact.activity;

import android.webkit.WebViewClient;

/**
 * Web view client of GuideShoppingDetailActivity's header page. It changes nothing of the default
 * handling: pages and links load inside the web view.
 */
class ShoppingWebViewClient extends WebViewClient {

    ShoppingWebViewClient(GuideShoppingDetailActivity activity) {
    }
}
