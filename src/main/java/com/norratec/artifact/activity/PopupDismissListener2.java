/*
 * When a popup it listens to closes while type is 2 and the viewer is not the owner, it posts
 * DelayedRefreshRunnable on popupActionView to open the keyboard 20 ms later. Other dismissals do
 * nothing.
 */
package com.norratec.artifact.activity;

import android.widget.PopupWindow;

/**
 * PopupWindow监听
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final SquareDetailActivity activity;

    PopupDismissListener2(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.type == 2 && !activity.isOwner) {
            activity.popupActionView.postDelayed(new DelayedRefreshRunnable(this), 20);
        }
    }
}
