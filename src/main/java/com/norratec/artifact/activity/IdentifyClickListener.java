/*
 * On each click that ClickThrottle lets through, asks CameraIdentifyActivity to toggle its frame
 * size, so rapid repeated taps are dropped.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class IdentifyClickListener implements View.OnClickListener {
    final CameraIdentifyActivity activity;

    IdentifyClickListener(CameraIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick() == false) {
            activity.toggleFrameSize();
        }
    }
}
