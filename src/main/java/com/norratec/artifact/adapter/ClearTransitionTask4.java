/*
 * Removes the like container's layout transition; PraiseCallback posts this task 500 ms after a
 * successful like.
 */
package com.norratec.artifact.adapter;

class ClearTransitionTask4 implements Runnable {
    final PraiseCallback callback;

    ClearTransitionTask4(PraiseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.likeContainer.setLayoutTransition(null);
    }
}
