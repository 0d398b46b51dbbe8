/*
 * Listener on a SharePopupWindow exit animation. It closes the real PopupWindow only after the
 * animation ends, so the exit stays visible, and then sets the anchor to GONE when one exists.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class PopupDismissAnimListener implements Animation.AnimationListener {
    final SharePopupWindow owner;

    PopupDismissAnimListener(SharePopupWindow sharePopupWindow) {
        this.owner = sharePopupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.popupWindow.dismiss();
        if (owner.anchorView != null) {
            owner.anchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
