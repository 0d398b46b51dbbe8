/*
 * Same save path as the combine runnable, but for the plain currentBitmap. It saves the bitmap to
 * a file, stores its compressed bytes as Base64 in base64Data, and posts message 10 with the path
 * for upload.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.util.Base64;

import com.norratec.artifact.util.ImageUtils2;

class BeautifyImageSaveRunnable implements Runnable {
	final BeautifyImageActivity activity;

	BeautifyImageSaveRunnable(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = ImageUtils2.saveBitmap(activity, activity.currentBitmap, "try_image_test");
		if (activity.currentBitmap != null) {
			byte[] imageByte = ImageUtils2.compressBitmap(activity.currentBitmap, 300);
			activity.base64Data = Base64.encodeToString(imageByte, Base64.DEFAULT);
		}
		Message message = Message.obtain();
		message.what = 10;
		message.obj = path;
		activity.handler.sendMessage(message);
	}
}
