/*
 * Click handler for the first tab. It logs the click event and moves the pager to page 0, the
 * brand list page.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class TabZeroClickListener implements View.OnClickListener {
	final ChooseWatchFragment fragment;

	TabZeroClickListener(ChooseWatchFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View arg0) {
		// 上报点击日志
		LogReporter.sendEventLog(null, 2,
				"008", null,
				"0108001");

		// 切换选项卡
		fragment.viewPager.setCurrentItem(0);
	}
}
