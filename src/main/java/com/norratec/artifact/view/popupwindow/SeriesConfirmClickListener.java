package com.norratec.artifact.view.popupwindow;

import android.view.View;

import com.norratec.artifact.activity.BrandActivity;
import com.norratec.artifact.util.ClickThrottle;

/**
 * 确认所选系列的点击监听器
 */
class SeriesConfirmClickListener implements View.OnClickListener {
	final SeriesPopupWindow seriesPopup;

	SeriesConfirmClickListener(SeriesPopupWindow seriesPopup) {
		this.seriesPopup = seriesPopup;
	}

	/**
	 * Dismissal is throttled. The adapter's highlighted index is committed as selectedIndex only
	 * on confirm. selectedSeriesId is the one stored by the last item click. context must be a
	 * BrandActivity, or the cast throws ClassCastException.
	 */
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			seriesPopup.dismissWithAnimation();

			// 当前用户选中的系列
			seriesPopup.selectedIndex = seriesPopup.adapter.getSelectedIndex();

			((BrandActivity) seriesPopup.context).resetProducts(seriesPopup.selectedSeriesId);
		}
	}
}
