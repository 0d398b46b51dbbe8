package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plays one label's show animation; LabelFinishRunnable resets the label and plays it again.
 */
public class LabelFrameLayout3 extends FrameLayout {

    ValueAnimator animator;
    LabelView labelView;
    boolean animating = false;

    public LabelFrameLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the label back at its own bounds.
     */
    void resetLabels() {
        ((View) labelView).layout(labelView.getLayoutLeft(), labelView.getLayoutTop(),
                labelView.getLayoutRight(), labelView.getLayoutBottom());
    }

    void playAnimation() {
        animator = labelView.getLabelShowAnim();
        animator.addUpdateListener(new LabelFrameTickListener(this));
        animator.addListener(new LabelFlagAnimListener(this));
        animator.start();
        postDelayed(new LabelFinishRunnable(this), animator.getDuration() + 1000);
    }
}
