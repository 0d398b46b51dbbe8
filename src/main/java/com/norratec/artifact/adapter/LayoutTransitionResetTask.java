/*
 * Removes the layout transition from the callback's like avatar container, so later child changes
 * there are no longer animated.
 */
package com.norratec.artifact.adapter;

class LayoutTransitionResetTask implements Runnable {
    final LikeCancelCallback owner;

    LayoutTransitionResetTask(LikeCancelCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.likeContainer.setLayoutTransition(null);
    }
}
