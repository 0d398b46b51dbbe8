/*
 * Opens ChangePasswordActivity from SafeActivity with "tag" set to "change" and "animition" set to
 * false. No result is requested, so SafeActivity gets nothing back.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

class OpenChangePasswordClickListener implements View.OnClickListener {
	final SafeActivity activity;

	OpenChangePasswordClickListener(SafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChangePasswordActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("tag", "change");
		activity.startActivity(intent);
	}
}
