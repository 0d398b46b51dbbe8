/*
 * Opens the share popup for the current information item, creating the popup once and reusing it
 * afterwards. If shareCheck is still null, share data is requested through requestShareInfo;
 * ShareInfoCallback2 stores a reply in shareCheck and passes it to this popup. Otherwise the
 * cached shareCheck is applied at once. show is called right after the request is made, without
 * waiting for it.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class ShareClickListener2 implements View.OnClickListener {
    final InformationActivity activity;

    ShareClickListener2(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog(activity.referrer, 2, "011", activity.informationItem.getId(), "0111001");
            if (activity.popupWindow == null)
                activity.popupWindow = new SharePopupWindow(activity, activity.getAnchorView());

            activity.popupWindow.setStatParams(activity.referrer, "011", activity.informationItem.getId());
            if (activity.shareCheck == null) {
                activity.requestShareInfo(activity.informationItem.getId(), 4);
            } else {
                activity.popupWindow.setShareData(activity.shareCheck);
            }
            activity.popupWindow.show(activity.webView);
        }
    }
}
