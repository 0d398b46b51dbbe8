/*
 * Closes WatchFilterActivity's overlay on tap, ignoring taps that ClickThrottle reports as too
 * fast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class WatchFilterClickListener implements View.OnClickListener {
    final WatchFilterActivity activity;

    WatchFilterClickListener(WatchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        activity.closeOverlay();
    }

}
