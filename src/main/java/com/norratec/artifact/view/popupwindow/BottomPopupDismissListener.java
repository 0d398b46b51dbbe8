/*
 * Runs whenever BottomPopupWindow's PopupWindow closes, by any route. It resets shown and
 * dismissing and hides the anchor, so the next show and dismiss start clean.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

class BottomPopupDismissListener implements PopupWindow.OnDismissListener {
    final BottomPopupWindow owner;

    BottomPopupDismissListener(
            BottomPopupWindow bottomPopupWindow) {
        this.owner = bottomPopupWindow;
    }

    @Override
    public void onDismiss() {
        owner.shown = false;
        if (owner.anchorView != null) {
            owner.anchorView.setVisibility(View.GONE);
        }
        // Clearing dismissing here is what lets dismiss() run again after the next show.
        owner.dismissing = false;
    }
}
