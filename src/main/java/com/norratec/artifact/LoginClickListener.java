/*
 * Click handler that either starts a user-token request or reloads the activity's data;
 * ClickThrottle drops rapid repeat clicks first.
 */
package com.norratec.artifact;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.UserPrefs;

class LoginClickListener implements View.OnClickListener {
    final BaseActivity activity;

    LoginClickListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isFastClick()){
            return;
        }
        // Example: with no stored token and a login already running, the else branch calls
        // loadData instead of sending a second token request.
        if ("".equals(UserPrefs.getToken()) && !MyApplication.getInstance().loginInProgress) {
            MyApplication.getInstance().loginInProgress = true;
            activity.requestUserAuth(activity);
        }else{
            activity.loadData();
        }
    }
}
