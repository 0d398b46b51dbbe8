/*
 * Update listener that forwards each animated integer to a LabelFrameLayout3's label view on every
 * frame.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;

class LabelFrameTickListener implements ValueAnimator.AnimatorUpdateListener {
    final LabelFrameLayout3 frameLayout;

    LabelFrameTickListener(LabelFrameLayout3 frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator, and labelView is read on every tick.
        frameLayout.labelView.applyAnimatedValue((Integer) animation.getAnimatedValue());
    }
}
