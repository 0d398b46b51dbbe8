/*
 * Chrome client for the about-us web page: the wrapped handler still gets each title event, and
 * every received page title is also copied into AboutusActivity's title.
 */
package com.norratec.artifact.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norratec.artifact.view.WebChromeClientWrapper;

class AboutusChromeClient extends WebChromeClientWrapper {
	final AboutusActivity activity;

	AboutusChromeClient(AboutusActivity activity, WebChromeClient handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitle(title);
	}
}
