/*
 * Click handler that hides the home screen's guide layout and then asks the activity to switch
 * pages after a 200 ms delay.
 */
package com.norratec.artifact;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HideViewClickListener(HomeActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
        activity.postDelayedSwitch(200);
    }
}
