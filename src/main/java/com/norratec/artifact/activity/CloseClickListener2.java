/*
 * Closes SaleWebActivity when tapped, without stepping back through the WebView history.
 */
package com.norratec.artifact.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final SaleWebActivity activity;

	CloseClickListener2(SaleWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
