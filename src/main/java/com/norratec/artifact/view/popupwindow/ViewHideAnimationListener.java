/*
 * When its animation ends, dismisses the AlertSalePopupWindow's PopupWindow and then sets its
 * anchor view to GONE; start and repeat callbacks do nothing.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
	final AlertSalePopupWindow owner;

	ViewHideAnimationListener(AlertSalePopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.popupWindow.dismiss();
		owner.anchorView.setVisibility(View.GONE);
	}
};
