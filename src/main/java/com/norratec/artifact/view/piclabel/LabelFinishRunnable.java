/*
 * Runnable that restarts a LabelFrameLayout3's label animation, but only when its animator is idle
 * and a label view exists.
 */
package com.norratec.artifact.view.piclabel;

class LabelFinishRunnable implements Runnable {
    final LabelFrameLayout3 frameLayout;

    LabelFinishRunnable(LabelFrameLayout3 frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void run() {
        if (!frameLayout.animator.isRunning()) {
            // The label view and the layout's labels are reset before playAnimation starts a new
            // run.
            if (frameLayout.labelView != null) {
                frameLayout.labelView.resetLabel();
                frameLayout.resetLabels();
                frameLayout.playAnimation();
            }
        }
    }
}
