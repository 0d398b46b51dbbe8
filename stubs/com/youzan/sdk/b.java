// Plain stand-in for the Youzan shop SDK's WebView helper (obfuscated name "b"), written for
// this project. There is no shop bridge here: the user is not synced and no URL is taken over
// (null = not handled, so the WebView loads it).
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;

public class b {
    public static void a(WebView webView, e user) {
    }

    public static void a(WebView webView) {
    }

    public static d a(String url, Activity activity) {
        return null;
    }
}
