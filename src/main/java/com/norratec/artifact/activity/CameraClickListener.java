/*
 * Click listener that forwards every click to CameraFullActivity.saveCapturedImage(), whichever
 * view was clicked.
 */
package com.norratec.artifact.activity;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final CameraFullActivity activity;

    CameraClickListener(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void onClick(View view) {
        activity.saveCapturedImage();
    }
}
