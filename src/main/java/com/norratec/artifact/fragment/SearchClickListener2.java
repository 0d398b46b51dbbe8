/*
 * Click handler for ChooseWatchFragment's tab bar. It sends a click event log, then opens the
 * search screen, and the intent carries "008" as its referrer, the same code that is passed to the
 * log.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.util.LogReporter;

class SearchClickListener2 implements View.OnClickListener {
	final ChooseWatchFragment fragment;

	SearchClickListener2(ChooseWatchFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View arg0) {

		// 上报点击日志
		LogReporter.sendEventLog(null, 2,
				"008", null,
				"0108003");

		Intent intent = new Intent(fragment.getBaseActivity(),
				SearchActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("referrer", "008");
		fragment.startActivity(intent);
	}
}
