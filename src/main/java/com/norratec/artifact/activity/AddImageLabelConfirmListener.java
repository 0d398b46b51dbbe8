/*
 * Confirms a typed image label: empty text is ignored, text that CommonUtils.isValidDisplayName
 * rejects shows a short toast, and accepted text goes to activity.requestJpWords.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class AddImageLabelConfirmListener implements View.OnClickListener {
	final AddImageLabelActivity activity;

	AddImageLabelConfirmListener(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String tipText = activity.tipView.getText().toString();
		// The text is not trimmed here, so spaces alone pass this emptiness check.
		if (!TextUtils.isEmpty(tipText)) {
			if (!CommonUtils.isValidDisplayName(tipText)) {
				ToastUtils.showShortMessage(activity, "标签中含有特殊字符");
			} else {
				activity.requestJpWords(tipText);
			}
		}
	}
}
