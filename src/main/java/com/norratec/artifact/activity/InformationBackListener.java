/*
 * Closes the information screen when the back control is tapped, ignoring taps that
 * ClickThrottle.isFastClick reports as too fast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class InformationBackListener implements View.OnClickListener {
    final InformationActivity activity;

    InformationBackListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick())
            activity.finish();
    }
}
