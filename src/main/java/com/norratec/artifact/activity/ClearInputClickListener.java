/*
 * Empties SearchActivity's search field when tapped; nothing else in the activity is touched.
 */
package com.norratec.artifact.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
	final SearchActivity activity;

	ClearInputClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
