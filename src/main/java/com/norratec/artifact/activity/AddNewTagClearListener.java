/*
 * On click, replaces the contents of the activity's searchInput field with empty text and changes
 * nothing else.
 */
package com.norratec.artifact.activity;

import android.view.View;

class AddNewTagClearListener implements View.OnClickListener {
	final AddNewTagActivity activity;

	AddNewTagClearListener(AddNewTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		//清除输入框中文本信息
		activity.searchInput.setText("");
	}
}
