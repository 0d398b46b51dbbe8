/*
 * Animator listener that keeps a LabelFrameLayout2's animating flag in step with one animation,
 * and hides every label layout when that animation starts.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

 class LabelAnimationListener implements Animator.AnimatorListener {

    final LabelFrameLayout2 frameLayout;

  LabelAnimationListener(LabelFrameLayout2 frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel and end both clear the flag, so a cancelled run does not leave the layout marked
        // as animating.
        frameLayout.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frameLayout.animating = false;

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        frameLayout.animating = true;
        // A null list is skipped; this listener hides the labels but never shows them again on
        // end.
        if (frameLayout.labelLayouts != null) {
            for (int i = 0; i < frameLayout.labelLayouts.size(); i++) {
                RelativeLayout layout = frameLayout.labelLayouts.get(i);
                layout.setVisibility(View.GONE);
            }
        }
    }

}
