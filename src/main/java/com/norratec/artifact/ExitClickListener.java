/*
 * Click handler that logs an event with the activity's title texts when the subtitle is non-empty,
 * then finishes the activity.
 */
package com.norratec.artifact;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class ExitClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ExitClickListener(BaseActivity activity){
        this.activity = activity;
    }


    public void onClick(View v) {
        if (!activity.subTitleText.equals("")){
            LogReporter.sendEventLog(activity.titleText, 2, activity.infoTitle, null, activity.subTitleText);
        }

        activity.finish();
    }
}
