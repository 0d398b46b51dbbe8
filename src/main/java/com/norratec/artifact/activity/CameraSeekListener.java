/*
 * Feeds the seek bar's progress straight into the try-on view's shadow offset on every change,
 * whether from the user or from code. It does nothing while tryImageButton is null.
 */
package com.norratec.artifact.activity;

import android.widget.SeekBar;

class CameraSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CameraFullActivity activity;

    CameraSeekListener(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.tryImageButton != null) {
            activity.tryImageButton.setShadowOffset(progress);
        }
    }
}
