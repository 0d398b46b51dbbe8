/*
 * Update listener that pushes each integer animation value into one LabelView fixed at
 * construction, rather than into a label looked up through the frame layout.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;

 class LabelSecondUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {
    final LabelFrameLayout2 frameLayout;
    final LabelView target;

   /**
    * The target is captured per listener, so separate animators can drive different labels of the
    * same LabelFrameLayout2.
    */
   LabelSecondUpdateListener(LabelFrameLayout2 frameLayout,
                                                LabelView labelView) {
        this.frameLayout = frameLayout;
        target = labelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.applyAnimatedValue((Integer) animation.getAnimatedValue());

    }
}
