/*
 * Validates the trimmed tag text shown in tipView. When it passes, the text goes back to the
 * caller as the "tag" extra under result code AppConstants.level30, and the screen closes.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class AddNewTagConfirmListener implements View.OnClickListener {
	final AddNewTagActivity activity;

	AddNewTagConfirmListener(AddNewTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		//读取标签文本内容
		String tipText = activity.tipView.getText().toString().trim();
		// Text that is empty after trimming, such as "   ", is silently ignored and the screen
		// stays open.
		if (!TextUtils.isEmpty(tipText)) {
			//验证其中是否包含特殊的字符
			if (!CommonUtils.isValidDisplayName(tipText)) {
				ToastUtils.showShortMessage(activity, "标签中含有特殊字符");
			} else {
				//通过Activity的setResult方式，把数据设置到父Activity中
				Intent data = activity.getIntent();
				data.putExtra("animition", false);
				data.putExtra("tag", tipText);
				activity.setResult(AppConstants.level30, data);
				activity.hideKeyboard();
				//销毁掉当前的Activity
				activity.finish();
			}
		}
	}
}
