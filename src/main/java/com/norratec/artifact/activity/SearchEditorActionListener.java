/*
 * Starts a search from the keyboard's search action or Enter key. The trimmed text is searched and
 * then added to the history, while empty input only shows a toast.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norratec.artifact.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Enter delivers a down event and an up event. Only the down event searches, so one
			// press runs one search.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			String key = activity.searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(key)) {
				ToastUtils.showCustomToast(activity, "请输入搜索关键词");
				return true;
			}
			activity.searchKey(key);
			activity.addHistory(key);
		}
		// Every action is consumed, including the ones this listener ignores.
		return true;
	}
}
