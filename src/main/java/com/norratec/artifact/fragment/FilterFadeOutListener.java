/*
 * Listener for the filter panel's fade-out. When the fade ends it hides the panel and clears the
 * static animating flag, which lets refreshFilter start another hide.
 */
package com.norratec.artifact.fragment;

import android.view.View;
import android.view.animation.Animation;

final class FilterFadeOutListener implements Animation.AnimationListener {
	FilterFadeOutListener() {
	}

	public void onAnimationEnd(Animation animation) {
		ChooseWatchFragment.filterPanel.setVisibility(View.GONE);
		ChooseWatchFragment.animating = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
