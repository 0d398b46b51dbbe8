/*
 * Compresses the activity's bitmap at quality 100 on a background thread, Base64-encodes the bytes
 * and sends the string to the activity's handler with code 10.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;

import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.ImageUtils2;

class IdentifyResultEncodeThread extends Thread {
    final IdentifyResultActivity activity;

    IdentifyResultEncodeThread(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // wide images are scaled down to 800px before encoding
        if (activity.bitmap.getWidth() > 1000) {
            float s = (float)800 / activity.bitmap.getWidth();
            Bitmap tempBit = ImageUtils.scaleBitmap(activity.bitmap, s);

            byte[] b = ImageUtils2.compressToBytes(tempBit, 100);

            String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = encodeImage;
            activity.handler.sendMessage(msg);
        } else {
            byte[] b = ImageUtils2.compressToBytes(activity.bitmap, 100);

            String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = encodeImage;
            activity.handler.sendMessage(msg);
        }

    }

}
