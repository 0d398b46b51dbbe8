/*
 * Acts on the items of the store screen's menu. Position 0 opens sharing. Positions 1 and 2 switch
 * the home screen to tab 1 or tab 0 and finish every activity except home. After a completed
 * choice the event is logged with that choice's code and the menu popup is dismissed. Taps that
 * ClickThrottle reports as too fast are ignored.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

class StoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final StoreDetailActivity activity;

    StoreMenuItemClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        HomeActivity tabActivity = ActivityStack.getInstance().getHomeActivity();
        // code stays empty for any position other than 0 to 2, and such taps are still logged and
        // still close the menu.
        String code = "";
        if (position == 0) {// 分享
            code = "0118005";
            if (activity.popupWindow == null) {
                activity.popupWindow = new SharePopupWindow(activity, activity.getAnchorView());
            }
            activity.popupWindow.setStatParams(activity.referrer, "007", activity.id);
            // Share data is fetched by requestShareInfo, whose callback caches it in shareCheck.
            // After that the cached value is reused.
            if (activity.shareCheck == null) {
                activity.requestShareInfo();
            } else {
                activity.popupWindow.setShareData(activity.shareCheck);
            }
            activity.popupWindow.show(activity.webView);
        } else if (position == 1) {
            // With no home activity on the stack, the tap returns early, so nothing is logged and
            // the menu stays open.
            if (tabActivity == null)
                return;
            code = "0118006";
            tabActivity.selectTab(1);
            ActivityStack.getInstance().finishAllExceptHome();
        } else if (position == 2) {
            // The code is assigned before the null check here, but the early return still skips
            // logging.
            code = "0118007";
            if (tabActivity == null)
                return;
            tabActivity.selectTab(0);
            ActivityStack.getInstance().finishAllExceptHome();
        }
        LogReporter.sendEventLog(activity.referrer, 2, "018", activity.id, code);
        activity.menuPopup.dismiss();
    }
}
