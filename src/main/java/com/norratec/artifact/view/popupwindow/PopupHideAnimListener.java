/*
 * When its animation ends, closes the SharePopupWindow's PopupWindow and sets its anchor view to
 * GONE.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;

class PopupHideAnimListener implements Animation.AnimationListener {
    final SharePopupWindow owner;

    PopupHideAnimListener(SharePopupWindow sharePopupWindow) {
        this.owner = sharePopupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.popupWindow.dismiss();
        // There is no null check, unlike PopupDismissAnimListener, so this listener must only be
        // used when anchorView is set.
        owner.anchorView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
