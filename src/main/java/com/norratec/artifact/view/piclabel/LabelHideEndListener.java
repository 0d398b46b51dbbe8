/*
 * Listens to one label's hide animation for a LabelFrameLayout2, reading and writing its animating
 * field and labelLayouts list directly; index picks the entry of labelLayouts.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.Animator;
import android.view.View;

/**
 * Holds the animating flag while one label hides and hides its marker layout from the start.
 */
class LabelHideEndListener implements Animator.AnimatorListener {
    final LabelFrameLayout2 frameLayout;
    final int index;

    LabelHideEndListener(LabelFrameLayout2 frameLayout, int index) {
        this.frameLayout = frameLayout;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        frameLayout.animating = true;
        // An index past the end of the list leaves the layouts untouched.
        if (frameLayout.labelLayouts.size() > index) {
            frameLayout.labelLayouts.get(index).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frameLayout.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
