/*
 * Default content click for CopyPopupWindow that closes the popup directly, with no animation.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;

class CopyPopupClickListener implements View.OnClickListener {
	final CopyPopupWindow popup;

	CopyPopupClickListener(CopyPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}
