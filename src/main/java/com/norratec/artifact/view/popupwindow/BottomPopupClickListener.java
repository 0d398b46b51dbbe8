/*
 * Anchor-view click listener for BottomPopupWindow that dismisses the popup, ignoring fast repeat
 * clicks and taps that come before shown is set.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class BottomPopupClickListener implements View.OnClickListener {
    final BottomPopupWindow owner;

    BottomPopupClickListener(BottomPopupWindow bottomPopupWindow) {
        this.owner = bottomPopupWindow;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // shown becomes true only 300 ms after show, so earlier taps are ignored.
        if (owner.isShowing() && owner.shown) {
            owner.dismiss();
        }
    }
}
