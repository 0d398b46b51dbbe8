/*
 * Handles a click on the button of the owning AddCardActivity, but only when ClickThrottle lets
 * the click through. It sends one event log, whose codes depend on whether productId is set, then
 * publishes the feed right away or, with no signed-in user, opens the login screen for a result.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class AddCardClickListener implements View.OnClickListener {
    final AddCardActivity activity;

    AddCardClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick() == false) {
            if (TextUtils.isEmpty(activity.productId)) {
                LogReporter.sendEventLog(null, 2, "021", null, "0121011");
            } else {
                LogReporter.sendEventLog("015", 2, "016", null, "0116010");
            }
            // A current user and the loggedIn flag must both be set. If either is missing, the
            // user goes to login, and the reply comes back under request code
            // AppConstants.level16.
            if (MyApplication.currentUser != null && MyApplication.loggedIn == true) {
                activity.publishFeed();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("from", "share");
                activity.startActivityForResult(intent, AppConstants.level16);
            }
        }
    }
}
