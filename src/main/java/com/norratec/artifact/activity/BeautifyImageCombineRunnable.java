/*
 * Produces the combined image for upload. It builds the combined bitmap from beautifyView when
 * none is cached or the cached one was recycled, saves it to a file, keeps a Base64 copy of its
 * compressed bytes in base64Data, and posts message 10 with the saved path to activity.handler.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.util.Base64;

import com.norratec.artifact.util.ImageUtils2;

class BeautifyImageCombineRunnable implements Runnable {
	final BeautifyImageActivity activity;

	BeautifyImageCombineRunnable(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.combineBitmap == null || activity.combineBitmap.isRecycled()) {
			activity.beautifyView.setBgBitmap(activity.currentBitmap);
			activity.beautifyView.buildCombineBitmap();
			activity.combineBitmap = activity.beautifyView.getCombineBmp();
		}
		String path = ImageUtils2.saveBitmap(activity, activity.combineBitmap, "try_image_test");
		if (activity.combineBitmap != null) {
			byte[] imageByte = ImageUtils2.compressBitmap(activity.combineBitmap, 300);
			activity.base64Data = Base64.encodeToString(imageByte, Base64.DEFAULT);
		}
		Message message = Message.obtain();
		message.what = 10;
		message.obj = path;
		activity.handler.sendMessage(message);
	}
}
