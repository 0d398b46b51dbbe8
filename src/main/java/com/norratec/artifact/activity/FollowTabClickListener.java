/*
 * Scrolls the owning activity's pager to page 0, with animation, when the first follow tab is
 * clicked.
 */
package com.norratec.artifact.activity;

import android.view.View;

class FollowTabClickListener implements View.OnClickListener {
    MyFollowActivity activity;

    FollowTabClickListener(MyFollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0, true);
    }
}
