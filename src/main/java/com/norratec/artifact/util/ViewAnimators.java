package com.norratec.artifact.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Small scale animations for the like icon, the liker avatars and the label markers.
 */
public class ViewAnimators {

    private static final long DURATION = 300;

    private static AnimatorSet scale(View view, float... values) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", values), ObjectAnimator.ofFloat(view, "scaleY", values));
        set.setDuration(DURATION);
        return set;
    }

    private static void start(AnimatorSet set, Animator.AnimatorListener listener) {
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /** The like icon pops: grows a little and returns to its size. */
    public static void blinkScale(View view) {
        scale(view, 1f, 1.4f, 1f).start();
    }

    /** The icon shrinks away and comes back. */
    public static void scaleAnimation(View view) {
        scale(view, 1f, 0.6f, 1f).start();
    }

    /** A view just placed in parent grows from nothing to its size. */
    public static void showWithScale(View view, ViewGroup parent, Animator.AnimatorListener listener) {
        start(scale(view, 0f, 1f), listener);
    }

    /** The view shrinks to nothing and is then taken out of parent. */
    public static void hideAndRemove(final ImageView view, final ViewGroup parent, Animator.AnimatorListener listener) {
        AnimatorSet set = scale(view, 1f, 0f);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(view);
            }
        });
        start(set, listener);
    }

    /** The view shrinks, takes drawable and grows back. */
    public static void hideAndSetDrawable(final ImageView view, ViewGroup parent, final Drawable drawable,
            Animator.AnimatorListener listener) {
        AnimatorSet hide = scale(view, 1f, 0f);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageDrawable(drawable);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(hide, scale(view, 0f, 1f));
        start(set, listener);
    }

    /** A marker that keeps pulsing: it grows and fades out, over and over. */
    public static AnimatorSet createPulseAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(1000);
        return set;
    }
}
