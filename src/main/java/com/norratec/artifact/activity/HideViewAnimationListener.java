package com.norratec.artifact.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes hiding the label input panel. When needRefresh is true, it then submits the entered
 * label.
 */
class HideViewAnimationListener implements Animation.AnimationListener {

    final BeautifyImageActivity2 activity;
    final boolean needRefresh;

    HideViewAnimationListener(BeautifyImageActivity2 activity, boolean needRefresh) {
        this.activity = activity;
        this.needRefresh = needRefresh;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed on start
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mInputPanel.setVisibility(View.GONE);
        // The flag is cleared before the submit, so saveLabel sees the panel as closed.
        activity.isInputShowing = false;
        if (needRefresh) {
            activity.saveLabel();
        }
        // Runs on both paths, dismiss and submit alike.
        activity.updateConfirmLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed on repeat
    }
}
