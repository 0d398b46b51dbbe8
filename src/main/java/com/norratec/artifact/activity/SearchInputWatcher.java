package com.norratec.artifact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search field watcher of SearchActivity: typed text swaps the camera button for the clear-input
 * button; an empty field swaps them back (the state initView starts in).
 */
class SearchInputWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchInputWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean empty = TextUtils.isEmpty(s.toString());
		activity.clearInputLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.cameraLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
