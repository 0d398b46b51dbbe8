/*
 * Dismisses the SharePopupWindow when its anchor view is tapped, unless ClickThrottle flags a fast
 * click, the popup is not showing, or popupShown is still false.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class SharePopupOutsideClickListener implements View.OnClickListener {
	final SharePopupWindow shareDialog;

	SharePopupOutsideClickListener(SharePopupWindow shareDialog) {
		this.shareDialog = shareDialog;
	}

	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			// 点击背景，可隐藏弹层
			if (shareDialog.isShowing() && shareDialog.popupShown) {
				shareDialog.dismiss();
			}
		}
	}
}
