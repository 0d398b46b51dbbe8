/*
 * Runs the exit animation when a page in PhotoPagerAdapter is tapped, using state held on
 * AddCardActivity: currentAnimator, startRect, targetScale, animationDuration, imageView and
 * viewPager. Any running animator is cancelled first and the new set is stored in currentAnimator,
 * so only one set acts on the pager at a time. ExitAnimatorListener hides the pager and clears
 * currentAnimator when the set ends or is cancelled.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.norratec.artifact.view.zoomimage.PhotoView;
import com.norratec.artifact.view.zoomimage.ZoomTapListener;

class PhotoTapExitListener implements ZoomTapListener {

    final PhotoPagerAdapter adapter;
    final PhotoView photoView;
    final int position;

    PhotoTapExitListener(PhotoPagerAdapter adapter, PhotoView photoView, int position) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.position = position;
    }

    @Override
    public void onPhotoTap(View arg0, float arg1, float arg2) {
        if (adapter.activity.currentAnimator != null) {

            adapter.activity.currentAnimator.cancel();
        }

        // Resetting zoom first means the pager animates from the page's unzoomed scale.
        photoView.resetZoom();

        // computeStartScale picks the style. On true, the pager moves to startRect's left and top
        // and scales to targetScale. On false, the pager only fades to alpha 0.1; in both cases
        // imageView fades in from 0 to 1.
        boolean canAnimate = adapter.activity.computeStartScale(position);
        // Animate back to starting rectangle/identity
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(adapter.activity.imageView, "alpha", 0.0f, 1.0f);

        if (canAnimate) {

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(adapter.activity.viewPager, "x", adapter.activity.startRect.left);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(adapter.activity.viewPager, "y", adapter.activity.startRect.top);
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(adapter.activity.viewPager, "scaleX", adapter.activity.targetScale);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(adapter.activity.viewPager, "scaleY", adapter.activity.targetScale);

            set.play(alphaAnim).with(xAnim).with(yAnim).with(scaleAnimX)
                    .with(scaleAnimY);
        } else {

            set.play(ObjectAnimator.ofFloat(adapter.activity.viewPager, "alpha", 0.1f)).with(alphaAnim);
        }

        set.setDuration(adapter.activity.animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ExitAnimatorListener(this));
        set.start();
        // Stored after start so that a later tap can cancel it.
        adapter.activity.currentAnimator = set;
    }
}
