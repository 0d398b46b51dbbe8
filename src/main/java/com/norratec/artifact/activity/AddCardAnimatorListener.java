/*
 * Clears the activity's currentAnimator reference once the tracked animation stops, whether it
 * finished or was cancelled, so the activity no longer holds a running animator.
 */
package com.norratec.artifact.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AddCardAnimatorListener extends AnimatorListenerAdapter {
    final AddCardActivity activity;

    AddCardAnimatorListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.currentAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.currentAnimator = null;
    }
}
