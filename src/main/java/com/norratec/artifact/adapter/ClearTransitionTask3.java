/*
 * Posted 500 ms after an unlike animation starts; removes the layout transition from that
 * callback's like container.
 */
package com.norratec.artifact.adapter;

class ClearTransitionTask3 implements Runnable {
    final UnlikeCallBack owner;

    ClearTransitionTask3(UnlikeCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.likeContainer.setLayoutTransition(null);
    }
}
