/*
 * Maps seek bar progress to the try-on view's brightness, centred so that progress 50 gives 0, 0
 * gives -50 and 100 gives 50.
 */
package com.norratec.artifact.activity;

import android.widget.SeekBar;

class CameraZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CameraFullActivity activity;

    CameraZoomSeekListener(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.tryImageButton.setBrightness((float) (progress - 50));
    }
}
