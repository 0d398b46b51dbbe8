/*
 * Pager listener for ChooseWatchFragment. It tracks whether the user is dragging, limits how often
 * a drag is acted on through autoSwitchEnabled, and recolors the two tab labels to mark the
 * selected page.
 */
package com.norratec.artifact.fragment;

import android.support.v4.view.ViewPager;

import com.norratec.artifact.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChooseWatchFragment fragment;

	TabPageChangeListener(ChooseWatchFragment fragment) {
		this.fragment = fragment;
	}

	public void onPageScrollStateChanged(int state) {
		// The flag is true only while the user is dragging.
		if (state != ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.dragging = false;
		} else {
			fragment.dragging = true;
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Acts only on a drag past 30 pixels while the flag is on. For example, an offset of 31
		// pixels clears the flag, and later scroll events are ignored for 600 ms until
		// ScrollFlagResetter sets it again.
		if (positionOffsetPixels <= 30 || !fragment.autoSwitchEnabled || !fragment.dragging) {
			return;
		}
		fragment.autoSwitchEnabled = false;

		// 延迟后重置
		fragment.indicator.postDelayed(new ScrollFlagResetter(this), 600L);
	}

	/**
	 * 改变tab的文字颜色
	 */
	public void onPageSelected(int position) {
		if (position == 0) {
			(fragment.leftTab).setTextColor(fragment.getResources().getColor(
					R.color.text_light_blue));
			(fragment.rightTab).setTextColor(fragment.getResources().getColor(
					R.color.color_gray3));
		} else {
			(fragment.rightTab).setTextColor(fragment.getResources().getColor(
					R.color.text_light_blue));
			(fragment.leftTab).setTextColor(fragment.getResources().getColor(
					R.color.color_gray3));
		}
	}
}
