/*
 * Finishes a hide animation by setting WatchFilterActivity's static overlayLayout to gone and
 * clearing its static hiding flag.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener
{
	@Override
	public void onAnimationEnd(Animation arg0)
	{
		WatchFilterActivity.overlayLayout.setVisibility(View.GONE);
		// The flag is reset only at animation end, never at start or repeat.
		WatchFilterActivity.hiding = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
