/*
 * Calls activity.saveImage on click, unless ClickThrottle.isFastClick() returns true, in which
 * case the tap is ignored.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class BeautifyImageClickListener implements View.OnClickListener {
	final BeautifyImageActivity activity;

	BeautifyImageClickListener(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (!ClickThrottle.isFastClick()) {
			activity.saveImage();
		}
	}
}
