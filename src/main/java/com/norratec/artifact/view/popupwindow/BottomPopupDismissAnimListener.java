/*
 * Listener on BottomPopupWindow's exit animation. When the slide-out ends, it closes the real
 * PopupWindow, which triggers BottomPopupDismissListener, and then hides the anchor.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class BottomPopupDismissAnimListener implements Animation.AnimationListener {
    final BottomPopupWindow owner;

    BottomPopupDismissAnimListener(BottomPopupWindow bottomPopupWindow) {
        this.owner = bottomPopupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Closing only after the animation ends keeps the slide-out visible; closing first would
        // remove the content view partway through.
        owner.popupWindow.dismiss();
        if (owner.anchorView != null) {
            owner.anchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
