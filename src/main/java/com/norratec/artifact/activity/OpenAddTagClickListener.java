/*
 * Opens AddNewTagActivity from AddCardActivity for a result. The result comes back to
 * AddCardActivity under request code AppConstants.level29, and the "animition" extra is set to
 * false.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.util.AppConstants;

class OpenAddTagClickListener implements View.OnClickListener {
	final AddCardActivity activity;

	OpenAddTagClickListener(AddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddNewTagActivity.class);
		intent.putExtra("animition", false);
		activity.startActivityForResult(intent, AppConstants.level29);
	}
}
