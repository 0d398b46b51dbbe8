/*
 * Hides BrandActivity's popupContainer only when the hide animation ends, so the container stays
 * visible for every frame of the animation.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.view.animation.Animation;

class BrandHideAnimationListener implements Animation.AnimationListener {

    final BrandActivity activity;

    BrandHideAnimationListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popupContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
