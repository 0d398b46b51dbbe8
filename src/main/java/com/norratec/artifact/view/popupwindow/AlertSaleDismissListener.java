/*
 * Runs whenever the AlertSalePopupWindow's popup closes: it hides the anchor view, if there is
 * one, and clears animating so that dismiss() can run again.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

class AlertSaleDismissListener implements PopupWindow.OnDismissListener {
    final AlertSalePopupWindow owner;

    AlertSaleDismissListener(AlertSalePopupWindow alertSalePopupWindow) {
        this.owner = alertSalePopupWindow;
    }

    @Override
    public void onDismiss() {
        if (owner.anchorView != null) {
            owner.anchorView.setVisibility(View.GONE);
        }
        owner.animating = false;
    }
}
