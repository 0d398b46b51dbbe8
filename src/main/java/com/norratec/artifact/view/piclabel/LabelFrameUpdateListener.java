/*
 * Update listener that passes each integer animation value to a LabelFrameLayout3's label view as
 * the animator runs.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;

 class LabelFrameUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {
    final LabelFrameLayout3 frameLayout;

    LabelFrameUpdateListener(LabelFrameLayout3 frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // labelView is looked up on each frame, so it must be set before the animator starts.
        frameLayout.labelView.applyAnimatedValue((Integer) animation.getAnimatedValue());
    }
}
