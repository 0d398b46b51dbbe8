/*
 * Closes an AlertSalePopupWindow when its view is tapped and reports the tap as an event carrying
 * the popup's location id; ClickThrottle fast clicks are ignored.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

/**
 * 关闭弹层并上报点击统计
 */
class HideClickListener implements View.OnClickListener {
	final AlertSalePopupWindow owner;

	HideClickListener(AlertSalePopupWindow owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			owner.dismiss();
			LogReporter.sendEventLog(null, 2, "022", owner.alertSale.getLocation_id(), "0122003");
		}
	}
}
