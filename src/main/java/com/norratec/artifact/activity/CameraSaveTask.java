/*
 * Background task that merges the try-on overlay into one bitmap, saves a square crop of it and
 * posts the path to the activity's handler as message 12.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class CameraSaveTask implements Runnable {
    final CameraFullActivity activity;

    CameraSaveTask(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void run() {
        activity.pendingBitmap = activity.tryImageButton.getCombineBmp();
        // If the view has no usable combined bitmap, one is rebuilt from a fresh copy of
        // previewBitmap before saving.
        if (activity.pendingBitmap == null || activity.pendingBitmap.isRecycled()) {
            activity.tryImageButton.setBgBitmap(activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true));
            activity.tryImageButton.buildCombineBitmap();
            activity.pendingBitmap = activity.tryImageButton.getCombineBmp();
        }
        int length;
        // The crop side is the shorter edge, e.g. 1080x1200 gives a 1080 square taken from the
        // top-left corner.
        if (activity.pendingBitmap.getWidth() < activity.pendingBitmap.getHeight()) {
            length = activity.pendingBitmap.getWidth();
        } else {
            length = activity.pendingBitmap.getHeight();
        }
        Bitmap capturedBitmap = Bitmap.createBitmap(activity.pendingBitmap, 0, 0, length, length);
        String imagePath = ImageUtils2.saveBitmap(activity, capturedBitmap);
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = imagePath;
        activity.handler.sendMessage(msg);
        // Both bitmaps are recycled after the message is sent; the handler receives only the path
        // string.
        if (!(capturedBitmap == null || capturedBitmap.isRecycled())) {
            capturedBitmap.recycle();
        }
        if (activity.pendingBitmap != null && !activity.pendingBitmap.isRecycled()) {
            activity.pendingBitmap.recycle();
            this.activity.pendingBitmap = null;
        }
    }
}
