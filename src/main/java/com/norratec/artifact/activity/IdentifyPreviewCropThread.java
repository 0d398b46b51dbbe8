/*
 * Cuts a square out of the activity's bitmap on a background thread, saves it as "identify_image2"
 * and sends the saved path to the activity's handler with code 10.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class IdentifyPreviewCropThread extends Thread {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewCropThread(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // crop frame size, mapped from screen pixels to bitmap pixels
        int w = (int) (activity.previewImage.getWidth() * 0.8f);
        // Turns the frame side from screen pixels into bitmap pixels. With previewImage 1000 wide,
        // w is 800; with a 2000-px bitmap and screenSize 1000, w becomes 800*2000/1000 = 1600 and
        // the centred offset is (2000-1600)/2 = 200.
        w = w * activity.bitmap.getWidth() / activity.screenSize;
        int cropX = (activity.bitmap.getWidth() - w) / 2;
        int cropY = (activity.bitmap.getWidth() - w) / 2;
        // After a drag the offset comes from the dragged cropX and cropY plus the lastTouchY/10
        // overhang, scaled the same way.
        if (activity.isProcessing) {
            cropX = activity.bitmap.getWidth() * (activity.cropX + activity.lastTouchY / 10) / activity.screenSize;
            cropY = activity.bitmap.getWidth() * (activity.cropY + activity.lastTouchY / 10) / activity.screenSize;
        }
        Bitmap cropB = Bitmap.createBitmap(activity.bitmap, cropX, cropY, w, w);
        String path = ImageUtils2.saveBitmap(activity, cropB, "identify_image2");
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = path;
        activity.handler.sendMessage(msg);
    }
}
