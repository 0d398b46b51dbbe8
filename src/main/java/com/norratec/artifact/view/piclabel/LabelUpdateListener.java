/*
 * Update listener that applies every integer value from a ValueAnimator to the single LabelView it
 * was built with.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;

 class LabelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LabelFrameLayout2 frameLayout;
    final LabelView target;

  /**
   * Each instance is bound to one label, so one listener per animated label is needed.
   */
  LabelUpdateListener(LabelFrameLayout2 frameLayout,
                                        LabelView labelView) {
        this.frameLayout = frameLayout;
        target = labelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.applyAnimatedValue((Integer) animation.getAnimatedValue());
    }
}
