/*
 * Back handler that depends on emptyShown. When it is set, it finishes this screen and also
 * finishes the IdentifyPreviewActivity if the activity stack still holds one. Otherwise it calls
 * loadData again instead of leaving.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ActivityStack;

class IdentifyResultBackClickListener implements View.OnClickListener {
    final IdentifyResultActivity activity;

    IdentifyResultBackClickListener(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emptyShown) {
            activity.finish();
            IdentifyPreviewActivity identifyPreviewActivity = ActivityStack.getInstance().getIdentifyPreviewActivity();
            if (identifyPreviewActivity != null) {
                identifyPreviewActivity.finish();
            }
        } else {
            activity.loadData();
        }
    }
}
