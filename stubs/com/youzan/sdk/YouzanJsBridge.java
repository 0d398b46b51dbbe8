// Plain stand-in for the Youzan shop SDK's YouzanJsBridge, written for this project.
// It only sets up the WebView the way the caller asks (user agent, clients); there is no shop
// bridge behind it.
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class YouzanJsBridge {
    private final WebView webView;
    private String ua;
    private WebChromeClient chromeClient;
    private WebViewClient webClient;

    private YouzanJsBridge(WebView webView) {
        this.webView = webView;
    }

    public static void isDebug(boolean debug) {
    }

    public static YouzanJsBridge with(Activity activity, WebView webView) {
        return new YouzanJsBridge(webView);
    }

    public YouzanJsBridge ua(String name, String version) {
        ua = name + "/" + version;
        return this;
    }

    public YouzanJsBridge chromeClient(WebChromeClient client) {
        chromeClient = client;
        return this;
    }

    public YouzanJsBridge webClient(WebViewClient client) {
        webClient = client;
        return this;
    }

    public void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + ua);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
    }
}
