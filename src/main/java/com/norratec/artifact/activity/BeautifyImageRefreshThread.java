/*
 * Builds the filter bitmaps on this separate thread, then sends message 12 to activity.handler
 * after 200 ms so the thumbnails are shown.
 */
package com.norratec.artifact.activity;

import android.os.Message;

class BeautifyImageRefreshThread extends Thread {
	final BeautifyImageActivity activity;

	BeautifyImageRefreshThread(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.buildFilterBitmaps();
		Message filterMsg = Message.obtain();
		filterMsg.what = 12;
		activity.handler.sendMessageDelayed(filterMsg, 200);
	}
}
