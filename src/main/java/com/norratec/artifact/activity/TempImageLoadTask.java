/*
 * Decodes the temp_image file under AppConstants.rootDir into previewBitmap off the main thread.
 * Only when decoding returns a bitmap does it send message 11, so the handler shows it in the
 * result layout; a null result sends nothing.
 */
package com.norratec.artifact.activity;

import android.os.Message;

import com.norratec.artifact.util.AppConstants;

import java.io.File;

class TempImageLoadTask implements Runnable {
    final CameraFullActivity activity;

    TempImageLoadTask(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void run() {
        String tempImage = new File(AppConstants.rootDir, "temp_image").getAbsolutePath();
        activity.previewBitmap = activity.decodeBitmapFile(tempImage);
        if (activity.previewBitmap != null) {
            Message msg = Message.obtain();
            msg.what = 11;
            activity.handler.sendMessage(msg);
        }
    }
}
