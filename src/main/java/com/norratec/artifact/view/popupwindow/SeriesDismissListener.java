/*
 * Clears the SeriesPopupWindow's animating flag whenever its PopupWindow is dismissed, however the
 * dismissal was triggered.
 */
package com.norratec.artifact.view.popupwindow;

import android.widget.PopupWindow;

/**
 * 弹出框消失时的监听器
 */
class SeriesDismissListener implements PopupWindow.OnDismissListener {
	final SeriesPopupWindow seriesPopup;

	SeriesDismissListener(SeriesPopupWindow seriesPopup) {
		this.seriesPopup = seriesPopup;
	}

	public void onDismiss() {
		seriesPopup.animating = false;
	}
}
