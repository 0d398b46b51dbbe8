/*
 * Retries a failed SaleWebActivity page. The loading view comes back, the empty layout that
 * SaleWebViewClient showed on error is hidden, and the WebView reloads.
 */
package com.norratec.artifact.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final SaleWebActivity activity;

	ReloadClickListener(SaleWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setLoadingVisibility(View.VISIBLE);
		activity.setEmptyLayoutVisibility(View.GONE);
		activity.webView.reload();
	}
}
