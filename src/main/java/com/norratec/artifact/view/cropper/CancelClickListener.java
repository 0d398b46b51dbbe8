/*
 * Click listener that closes the crop screen without setting a result, so the caller receives the
 * canceled default.
 */
package com.norratec.artifact.view.cropper;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	CancelClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	final CropImageActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
