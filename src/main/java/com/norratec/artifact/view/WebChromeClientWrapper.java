package com.norratec.artifact.view;

import android.webkit.WebChromeClient;

import com.norratec.artifact.lib.MyWebChromeClient;

/**
 * WebChromeClient that hands the callbacks on to another one (see MyWebChromeClient), so
 * subclasses add to its handling.
 */
public class WebChromeClientWrapper extends MyWebChromeClient {

    public WebChromeClientWrapper(WebChromeClient wrapped) {
        super(wrapped);
    }
}
