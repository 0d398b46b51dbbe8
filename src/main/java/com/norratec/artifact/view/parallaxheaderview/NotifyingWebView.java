/*
 * Wraps WebView so that each scroll-position change is reported to a single
 * OnWebViewScrollChangedListener, along with the view and its new and old x and y offsets.
 */
package com.norratec.artifact.view.parallaxheaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NotifyingWebView extends WebView {

    public NotifyingWebView(Context context) {
        super(context);
    }

    public NotifyingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is held: a later setter call replaces it, and null stops notification.
     */
    private OnWebViewScrollChangedListener webScrollListener;

    public void setOnScrollChangedListener(OnWebViewScrollChangedListener listener) {
        this.webScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the WebView has finished its own scroll handling before the
        // listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (webScrollListener != null) {
            webScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
