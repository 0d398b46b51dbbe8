/*
 * Click listener that saves the crop only when an input path was given; otherwise the click does
 * nothing.
 */
package com.norratec.artifact.view.cropper;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	SaveClickListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	final CropImageActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.inputPath != null && !activity.inputPath.equals("")) {
			activity.saveBitmap();
		}
	}
}
