/*
 * Receives the results of the background image work on the handler's thread. Message 10 carries a
 * saved file path and starts the upload, and message 12 puts the prepared filter thumbnails into
 * the tab adapter.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class BeautifyImageHandler extends Handler {
	final BeautifyImageActivity activity;

	BeautifyImageHandler(BeautifyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10: {
				String path = (String) msg.obj;
				// A null or empty path hides the loading view and shows an error toast instead of
				// uploading.
				if (TextUtils.isEmpty(path)) {
					activity.loadingView.setVisibility(View.GONE);
					ToastUtils.showCustomToast(activity, "保存图片出错，请重新拍照保存");
					break;
				}
				activity.uploadImage(path);
				break;
			}
			case 12: {//滤镜
				if (activity.tabAdapter != null) {
					activity.tabAdapter.setThumbnails(activity.filterBitmaps);
					activity.filterImageView.setVisibility(View.GONE);
					activity.tabAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
}
