/*
 * When its animation ends, dismisses the SeriesPopupWindow's underlying PopupWindow; start and
 * repeat callbacks do nothing.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.animation.Animation;

class SeriesDismissAnimationListener implements Animation.AnimationListener {
	final SeriesPopupWindow seriesPopup;

	SeriesDismissAnimationListener(SeriesPopupWindow seriesPopup) {
		this.seriesPopup = seriesPopup;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		seriesPopup.popupWindow.dismiss();
	}
}
