/*
 * Resets SharePopupWindow state on every dismissal: popupShown goes false, the anchor view (if
 * any) is hidden, and animating is cleared so a later dismiss() is not ignored.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
	final SharePopupWindow shareDialog;

	SharePopupDismissListener(SharePopupWindow shareDialog) {
		this.shareDialog = shareDialog;
	}

	public void onDismiss() {
		shareDialog.popupShown = false;
		if (shareDialog.anchorView != null) {
			shareDialog.anchorView.setVisibility(View.GONE);
		}
		shareDialog.animating = false;
	}
}
