/*
 * Passes title events to the wrapped WebChromeClient first, then copies non-empty page titles into
 * SaleWebActivity's title text. An empty or null title keeps the previous one.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norratec.artifact.view.WebChromeClientWrapper;

class SaleWebChromeClient extends WebChromeClientWrapper {
	final SaleWebActivity activity;

	SaleWebChromeClient(SaleWebActivity activity, WebChromeClient original) {
		super(original);
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (!TextUtils.isEmpty(title)) {
			activity.pageTitleText.setText(title);
		}
	}
}
