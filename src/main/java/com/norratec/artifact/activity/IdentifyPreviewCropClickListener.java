/*
 * The listener keeps no state and does no checks, so each repeated tap calls cropImage again.
 */
package com.norratec.artifact.activity;

import android.view.View;

/**
 * Tap handler that calls cropImage on the activity.
 */
class IdentifyPreviewCropClickListener implements View.OnClickListener {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewCropClickListener(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImage();
    }
}
