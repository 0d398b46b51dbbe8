/*
 * Hides the guide layout of CameraIdentifyActivity on any click, with no click throttle.
 */
package com.norratec.artifact.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final CameraIdentifyActivity activity;

    HideViewClickListener(CameraIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
