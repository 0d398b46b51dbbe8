/*
 * Hides ProductDetailActivity2's overlayView when any image page is tapped, whichever page it is.
 */
package com.norratec.artifact.activity;

import android.view.View;

class PagerImageClickListener2 implements View.OnClickListener {
	final ImagePagerAdapter2 adapter;

	PagerImageClickListener2(ImagePagerAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		adapter.activity.overlayView.setVisibility(View.GONE);
	}
}
