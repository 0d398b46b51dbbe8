/*
 * Saves the image with its poster overlay and posts the file path to the activity's handler as
 * message 10. The combined bitmap is built from combineView only when none exists or the old one
 * was recycled. It is then written to a file and also compressed into a Base64 string in
 * activity.img before the path is sent.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.util.Base64;

import com.norratec.artifact.util.ImageUtils2;

class SaveCombinedImageTask implements Runnable {

    final BeautifyImageActivity2 activity;

    SaveCombinedImageTask(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.combinedBitmap == null || activity.combinedBitmap.isRecycled()) {
            // combineView must be set at this point, because the background is set on it before it
            // builds the combined bitmap.
            activity.combineView.setBgBitmap(activity.bgBitmap);
            activity.combineView.buildCombineBitmap();
            activity.combinedBitmap = activity.combineView.getCombineBmp();
        }

        String path = ImageUtils2.saveBitmap(activity, activity.combinedBitmap, "try_image_test");

        if (activity.combinedBitmap != null) {
            byte[] compressed = ImageUtils2.compressBitmap(activity.combinedBitmap, 300);
            activity.img = Base64.encodeToString(compressed, Base64.DEFAULT);
        }

        // The path goes out even when it is empty, and the handler then stops the chain and hides
        // the progress layout.
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = path;
        activity.handler.sendMessage(msg);
    }
}
