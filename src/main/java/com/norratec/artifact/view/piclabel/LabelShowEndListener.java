/*
 * Listens to a show animation for a LabelFrameLayout2, writing its animating field and making each
 * entry of its labelLayouts visible when the animation ends.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.Animator;
import android.view.View;

/**
 * Holds the animating flag while labels are shown and shows every marker layout at the end.
 */
class LabelShowEndListener implements Animator.AnimatorListener {
    final LabelFrameLayout2 frameLayout;

    LabelShowEndListener(LabelFrameLayout2 frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        frameLayout.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frameLayout.animating = false;
        for (int i = 0; i < frameLayout.labelLayouts.size(); i++) {
            frameLayout.labelLayouts.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
