/*
 * Discards the current result on click: it clears shouldRestartCamera and isCapturing, then asks
 * the activity to restart its camera preview.
 */
package com.norratec.artifact.activity;

import android.view.View;

class CameraResetClickListener implements View.OnClickListener {
    final CameraFullActivity activity;

    CameraResetClickListener(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void onClick(View v) {
        activity.shouldRestartCamera = false;
        activity.isCapturing = false;
        activity.restartPreview();
    }
}
