/*
 * Callback that receives a WebView with its new and old scroll offsets.
 */
package com.norratec.artifact.view.parallaxheaderview;

import android.webkit.WebView;

public interface OnWebViewScrollChangedListener {
    void onScrollChanged (WebView webView, int x, int y, int oldX, int oldY);
}
