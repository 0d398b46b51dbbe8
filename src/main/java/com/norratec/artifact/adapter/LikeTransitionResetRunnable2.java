/*
 * Removes the like row's layout transition after the posted delay, so later changes to the row are
 * not animated.
 */
package com.norratec.artifact.adapter;

class LikeTransitionResetRunnable2 implements Runnable {
    final LikeResultCallback parent;

    LikeTransitionResetRunnable2(LikeResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.likeLayout.setLayoutTransition(null);
    }
}
