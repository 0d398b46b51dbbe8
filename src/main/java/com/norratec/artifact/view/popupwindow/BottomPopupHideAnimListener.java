/*
 * Listener on the anchor's fade-out, started by BottomPopupWindow.hideAnchor, that sets the anchor
 * to GONE when the fade ends.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class BottomPopupHideAnimListener implements Animation.AnimationListener {
    final BottomPopupWindow owner;

   BottomPopupHideAnimListener(BottomPopupWindow bottomPopupWindow) {
        this.owner = bottomPopupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // There is no null check here; this relies on hideAnchor attaching the listener only when
        // anchorView is non-null.
        owner.anchorView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
