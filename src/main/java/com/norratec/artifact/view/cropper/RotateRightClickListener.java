/*
 * Click listener that turns the image in the crop view by 90 degrees, the opposite of the
 * left-rotate listener.
 */
package com.norratec.artifact.view.cropper;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {
	
	RotateRightClickListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	final CropImageActivity activity;

	@Override
	public void onClick(View v) {
		activity.cropView.rotateImage(90);
	}
}
