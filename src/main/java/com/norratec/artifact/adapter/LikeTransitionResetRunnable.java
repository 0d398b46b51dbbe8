/*
 * Clears the like row's LayoutTransition that PraiseCallBack set, so later layout changes in that
 * row are not animated.
 */
package com.norratec.artifact.adapter;

class LikeTransitionResetRunnable implements Runnable {

    final PraiseCallBack parent;

    LikeTransitionResetRunnable(PraiseCallBack praiseCallBack) {
        parent = praiseCallBack;
    }


    @Override
    public void run() {
        parent.likeLayout.setLayoutTransition(null);
    }
}
