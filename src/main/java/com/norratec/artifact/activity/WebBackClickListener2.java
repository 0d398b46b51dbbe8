/*
 * Steps the WebView back one page while it has history, and closes SaleWebActivity once it has
 * none.
 */
package com.norratec.artifact.activity;

import android.view.View;

class WebBackClickListener2 implements View.OnClickListener {
	final SaleWebActivity activity;

	WebBackClickListener2(SaleWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
