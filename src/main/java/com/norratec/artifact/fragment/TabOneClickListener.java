/*
 * Click handler for the second tab. It logs the click event and moves the pager to page 1, the
 * condition page.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class TabOneClickListener implements View.OnClickListener {
	final ChooseWatchFragment fragment;

	TabOneClickListener(ChooseWatchFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View arg0) {
		// 上报点击日志
		LogReporter.sendEventLog(null, 2,
				"008", null,
				"0108002");

		fragment.viewPager.setCurrentItem(1);
	}
}
