/*
 * Animation callback for an AlertSalePopupWindow: when the animation ends it dismisses the owner's
 * PopupWindow and hides the anchor view if there is one; start and repeat do nothing.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class PopupHideAnimationListener implements Animation.AnimationListener {
	final AlertSalePopupWindow owner;

	PopupHideAnimationListener(AlertSalePopupWindow owner) {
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
		if (owner.anchorView != null) {
			owner.anchorView.setVisibility(View.GONE);
		}
	}
}
