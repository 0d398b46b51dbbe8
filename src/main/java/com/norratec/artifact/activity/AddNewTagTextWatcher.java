/*
 * Keeps the tag screen in step with typing. searchLayout and ivClose are shown only while the text
 * has non-space content, and tipView mirrors the raw text on every change.
 */
package com.norratec.artifact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AddNewTagTextWatcher implements TextWatcher {
	final AddNewTagActivity activity;

	AddNewTagTextWatcher(AddNewTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Input of only spaces counts as empty, so both views hide even though tipView still
		// receives the spaces.
		if (TextUtils.isEmpty(text.toString().trim())) {
			activity.searchLayout.setVisibility(View.GONE);
			activity.ivClose.setVisibility(View.GONE);
		} else {
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.ivClose.setVisibility(View.VISIBLE);
		}
		//获取输入框中文本内容，并且实时更新到上面的标签中
		activity.tipView.setText(text.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
