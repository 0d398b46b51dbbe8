/*
 * Cleans up after the exit animation built by PhotoTapExitListener, reaching the AddCardActivity
 * state through that listener's adapter.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ExitAnimatorListener extends AnimatorListenerAdapter {

    final PhotoTapExitListener owner;

    ExitAnimatorListener(PhotoTapExitListener owner) {
        this.owner = owner;
    }

    /**
     * Cancel and normal end do the same work: the pager is hidden and currentAnimator is cleared,
     * so the next tap does not try to cancel a set that has already stopped.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        owner.adapter.activity.viewPager.clearAnimation();
        owner.adapter.activity.viewPager.setVisibility(View.GONE);
        owner.adapter.activity.currentAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.adapter.activity.viewPager.clearAnimation();
        owner.adapter.activity.viewPager.setVisibility(View.GONE);
        owner.adapter.activity.currentAnimator = null;
    }
}
