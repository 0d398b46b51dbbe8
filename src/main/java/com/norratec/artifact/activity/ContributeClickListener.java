/*
 * Opens the contribute screen from the information page after logging an event. A user without a
 * session is first sent to LoginActivity for result level25, with from set to contribute.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;

class ContributeClickListener implements View.OnClickListener {
    final InformationActivity activity;

    ContributeClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickThrottle reports as too fast does nothing, not even the event log.
        if (!ClickThrottle.isFastClick()) {
            Intent intent;
            LogReporter.sendEventLog(activity.referrer, 2, "011", activity.informationId, "0111011");
            // Needs both a non-null currentUser and loggedIn; if either is missing, the tap routes
            // to login.
            if ((MyApplication.currentUser == null) || (!MyApplication.loggedIn)) {
                intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("from", "contribute");
                activity.startActivityForResult(intent, AppConstants.level25);
            } else {
                intent = new Intent(activity, ContributeActivity.class);
                intent.putExtra("animition", false);
                activity.startActivity(intent);
            }
        }
    }
}
