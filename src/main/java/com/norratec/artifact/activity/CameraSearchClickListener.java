/*
 * Handles the camera-search button of SearchActivity. Rapid repeat taps are dropped and the
 * keyboard is hidden. Then CameraIdentifyActivity opens, or a toast appears when
 * CommonUtils.isCameraAvailable returns false.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class CameraSearchClickListener implements View.OnClickListener {
	final SearchActivity activity;

	CameraSearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When ClickThrottle reports a fast click, the tap is ignored, so the keyboard stays as it
		// is.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		// The keyboard is hidden before either outcome.
		activity.hideKeyboard();
		if (CommonUtils.isCameraAvailable()) {
			Intent intent = new Intent(activity, CameraIdentifyActivity.class);
			intent.putExtra("animition", false);
			activity.startActivity(intent);
		} else {
			ToastUtils.showCustomToast(activity, "没有相机权限，请开启");
		}
	}

}
