/*
 * Shows the price field's clear button while the text holds any non-blank character. The button is
 * hidden when the field is empty or whitespace only, because the check trims the text first.
 */
package com.norratec.artifact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PriceTextWatcher implements TextWatcher {
	final BeautifyImageActivity2 activity;

	PriceTextWatcher(BeautifyImageActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Runs on every edit, so typing, pasting and deleting all update the button.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		//有价格时显示清除按钮
		if (TextUtils.isEmpty(text.toString().trim())) {
			activity.mprice_Clear.setVisibility(View.GONE);
		} else {
			activity.mprice_Clear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
