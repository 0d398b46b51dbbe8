/*
 * Closes SearchActivity when tapped, leaving the history and the search field as they are.
 */
package com.norratec.artifact.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchCloseClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
