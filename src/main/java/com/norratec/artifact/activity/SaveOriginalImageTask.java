/*
 * Saves bgBitmap, the image without a poster overlay, and stores a compressed Base64 copy in
 * activity.img. It then sends the file path to the activity's handler as message 10, the same
 * message that SaveCombinedImageTask uses.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.util.Base64;

import com.norratec.artifact.util.ImageUtils2;

class SaveOriginalImageTask implements Runnable {

    final BeautifyImageActivity2 activity;

    SaveOriginalImageTask(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String filePath = ImageUtils2.saveBitmap(activity, activity.bgBitmap, "try_image_test");

        // The Base64 copy is made only when a bitmap exists, but the message is sent either way.
        if (activity.bgBitmap != null) {
            byte[] compressed = ImageUtils2.compressBitmap(activity.bgBitmap, 300);
            activity.img = Base64.encodeToString(compressed, Base64.DEFAULT);
        }

        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = filePath;
        activity.handler.sendMessage(msg);
    }
}
