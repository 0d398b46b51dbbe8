/*
 * Starts image saving through activity.saveImage, skipping any click that
 * ClickThrottle.isFastClick reports as too fast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class ResetClickListener implements View.OnClickListener {

    final BeautifyImageActivity2 activity;

    ResetClickListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            activity.saveImage();
        }
    }
}
