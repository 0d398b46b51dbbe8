/*
 * Makes BeautifyImageActivity2's label input panel visible only when the show animation ends.
 * Unlike HideViewAnimationListener, this listener changes no flags and runs no follow-up step.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowViewAnimationListener implements Animation.AnimationListener {

    final BeautifyImageActivity2 activity;

    ShowViewAnimationListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed on start
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mInputPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed on repeat
    }
}
