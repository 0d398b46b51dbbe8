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
		if (activity.combinedBitmap == null || activity.combinedBitmap.isRecycled()) {
			activity.beautifyView.setBgBitmap(activity.sourceBitmap);
			activity.beautifyView.combine();
			activity.combinedBitmap = activity.beautifyView.getCombineBmp();
		}
		String path = ImageUtils2.saveBitmap(activity, activity.combinedBitmap, "try_image_test");
		if (activity.combinedBitmap != null) {
			byte[] imageByte = ImageUtils2.compressBitmap(activity.combinedBitmap, 300);
			activity.imageBase64 = Base64.encodeToString(imageByte, Base64.DEFAULT);
		}
		Message message = Message.obtain();
		message.what = 10;
		message.obj = path;
		activity.handler.sendMessage(message);
	}
}
