/*
 * Toggles following the feed list's subject. Without a logged-in user it opens the login screen
 * for a result and records the pending action as "guanzhu". Otherwise it calls unfollowSubject or
 * followSubject with the subject id, depending on the current follow flag, and logs a matching
 * event. For a logged-in user, clicks before squareTitle is loaded do nothing.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.LogReporter;

class FollowClickListener implements View.OnClickListener{

    final FeedListActivity activity;

    FollowClickListener(FeedListActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {

        if (MyApplication.currentUser == null || !MyApplication.loggedIn) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", "feed_list");
            intent.putExtra("animition", false);
            activity.action = "guanzhu";
            activity.startActivityForResult(intent, AppConstants.level31);
        }
        else{
            if(activity.squareTitle != null) {
                // is_follow picks the request: a followed subject is unfollowed and any other is
                // followed, with a different event code logged for each.
                if (activity.squareTitle.is_follow()) {
                    activity.unfollowSubject(activity.squareTitle.getId());
                    LogReporter
                            .sendEventLog(null, 2,
                                    "024", activity.tagId,
                                    "0124003");
                } else {
                    activity.followSubject(activity.squareTitle.getId());
                    LogReporter
                            .sendEventLog(null, 2,
                                    "024", activity.tagId,
                                    "0124002");
                }
            }
        }
    }
}
