/*
 * Closes the tag-entry screen on click, hiding the soft keyboard first and setting no result.
 */
package com.norratec.artifact.activity;

import android.view.View;

class AddNewTagCancelListener implements View.OnClickListener {
	final AddNewTagActivity activity;

	AddNewTagCancelListener(AddNewTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.hideKeyboard();
		activity.finish();
	}
}
