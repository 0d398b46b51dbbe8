package com.norratec.artifact.lib;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that passes page progress and titles on to the wrapped client and hands a page's
 * file upload to openFileChooser, which subclasses override to pick the file. Without an override
 * the upload is cancelled.
 */
public class MyWebChromeClient extends WebChromeClient {
    private WebChromeClient mClient;

    public MyWebChromeClient(WebChromeClient client) {
        mClient = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mClient.onReceivedTitle(view, title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    // Newer WebViews ask here instead of openFileChooser: the one picked file is passed back as an array.
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
            }
        }, acceptTypes.length > 0 ? acceptTypes[0] : "", "");
        return true;
    }
}
