/*
 * Copies previewImage's measured width into lastTouchY, which the crop touch handling uses for the
 * frame params and drag limits.
 */
package com.norratec.artifact.activity;

class IdentifyPreviewWidthRunnable implements Runnable {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewWidthRunnable(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastTouchY = activity.previewImage.getWidth();
    }
}
