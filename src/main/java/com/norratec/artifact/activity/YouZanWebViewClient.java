/*
 * Routes YouZanShopActivity's WebView navigation through the com.youzan.sdk library, passing each
 * finished page and each requested URL to it.
 */
package com.norratec.artifact.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class YouZanWebViewClient extends WebViewClient {

    final YouZanShopActivity activity;

    YouZanWebViewClient(YouZanShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        com.youzan.sdk.b.a(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.youzan.sdk.d smsProtocol = com.youzan.sdk.b.a(url, activity);
        // A non-null object from the library means the URL is handled here, and returning true
        // keeps the WebView from loading it; when a() equals 2, a short toast is also shown before
        // returning.
        if (smsProtocol != null) {
            if (smsProtocol.a() == 2) {
                Toast.makeText(view.getContext(), "确认系统已安装微信APP",
                        Toast.LENGTH_SHORT).show();
            }

            return true;
        } else {

            //否则加载网页
            return false;
        }
    }
}
