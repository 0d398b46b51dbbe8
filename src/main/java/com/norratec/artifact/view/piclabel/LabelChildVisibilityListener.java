/*
 * Animator listener tied to one label index of a LabelFrameLayout2. It sets the shared animating
 * flag and hides that label while the animation runs, then shows it again when the animation ends.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

 class LabelChildVisibilityListener implements Animator.AnimatorListener {
    final LabelFrameLayout2 frameLayout;
    final int index;

   LabelChildVisibilityListener(LabelFrameLayout2 frameLayout, int i) {
        this.frameLayout = frameLayout;
        index = i;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel only clears the flag; showing the label again is left to onAnimationEnd, which
        // Animator also calls after a cancel.
        frameLayout.animating = false;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frameLayout.animating = false;

        // The size check skips an index past the end of the list instead of throwing; for example,
        // index 3 with three layouts does nothing.
        if (frameLayout.labelLayouts != null
                && frameLayout.labelLayouts.size() > index) {
            RelativeLayout layout = frameLayout.labelLayouts.get(index);
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        frameLayout.animating = true;

        if (frameLayout.labelLayouts != null
                && frameLayout.labelLayouts.size() > index) {
            RelativeLayout layout = frameLayout.labelLayouts.get(index);
            layout.setVisibility(View.GONE);
        }
    }

}
