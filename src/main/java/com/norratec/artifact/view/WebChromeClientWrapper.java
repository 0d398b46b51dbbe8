package com.norratec.artifact.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that hands the callbacks on to another one, so subclasses add to its handling.
 */
public class WebChromeClientWrapper extends WebChromeClient {

    private final WebChromeClient wrapped;

    public WebChromeClientWrapper(WebChromeClient wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        wrapped.onReceivedTitle(view, title);
    }
}
