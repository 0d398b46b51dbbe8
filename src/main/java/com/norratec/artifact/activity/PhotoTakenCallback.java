/*
 * Picture callback of the identify screen. It keeps both the upright photo (previewBitmap) and its
 * square crop (capturedBitmap) on the activity, passes screenWidth as the preview width for the
 * crop offset, and starts an IdentifyImageThread with the crop.
 */
package com.norratec.artifact.activity;

import android.hardware.Camera;

/**
 * 拍照完成后把照片转正、截取正方形取景区域并缩放，再交给IdentifyImageThread保存
 */
class PhotoTakenCallback implements Camera.PictureCallback {
    final CameraIdentifyActivity activity;

    PhotoTakenCallback(CameraIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.previewBitmap = CameraSaveHelper.uprightPhoto(data, activity.isFrontCamera);
        activity.capturedBitmap = CameraSaveHelper.squareCrop(activity, activity.previewBitmap,
                activity.screenRatio, activity.screenWidth, activity.maxPictureSize);
        new IdentifyImageThread(this, activity.capturedBitmap).start();
    }
}
