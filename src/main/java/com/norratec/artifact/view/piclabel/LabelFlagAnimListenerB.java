/*
 * Sets a LabelFrameLayout3's animating flag to true when the animation starts and to false when it
 * ends, exactly as LabelFlagAnimListener does.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.Animator;

 class LabelFlagAnimListenerB implements Animator.AnimatorListener {
    final LabelFrameLayout3 frameLayout;

   LabelFlagAnimListenerB(LabelFrameLayout3 frameLayout) {
        this.frameLayout = frameLayout;
    }

    /**
     * An empty cancel is enough, because a cancelled Animator still reports onAnimationEnd, which
     * resets the flag.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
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
    }
}
