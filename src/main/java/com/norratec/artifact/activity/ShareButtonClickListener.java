/*
 * Opens the share popup for the shot. The popup is created on the first click and reused after
 * that. Each click refreshes its statistics parameters and share data before showing it over
 * shotView.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class ShareButtonClickListener implements View.OnClickListener {
    final ShotShareActivity activity;

    ShareButtonClickListener(ShotShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow == null) {
            activity.popupWindow = new SharePopupWindow(activity, activity.getAnchorView());
        }
        activity.popupWindow.setStatParams(activity.referrer, "007", activity.productId);
        // The current image path is written into shareCheck before shareCheck is handed to the
        // popup.
        activity.shareCheck.setImage(activity.imagePath);
        activity.popupWindow.setShareData(activity.shareCheck);
        activity.popupWindow.show(activity.shotView);
    }
}
