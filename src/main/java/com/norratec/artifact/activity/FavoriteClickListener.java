package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;

/**
 * Requires both a currentUser and loggedIn. If either is missing, the tap opens LoginActivity for
 * result level42; otherwise it calls toggleConcern.
 */
class FavoriteClickListener implements View.OnClickListener {
    final InformationActivity activity;

    FavoriteClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            if ((MyApplication.currentUser == null) || (!MyApplication.loggedIn)) {
                final Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", "info_detail");
                intent.putExtra("animition", false);
                activity.startActivityForResult(intent, AppConstants.level42);
            } else {
                activity.toggleConcern();
            }
        }
    }
}
