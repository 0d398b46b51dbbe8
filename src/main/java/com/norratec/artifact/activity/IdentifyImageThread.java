/*
 * Saves a captured bitmap off the main thread under the name identify_image. It posts the returned
 * path as message 12 to the owning activity's handler, where IdentifyHandler treats a null or
 * empty path as failure.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class IdentifyImageThread extends Thread {
    final PhotoTakenCallback owner;
    final Bitmap bitmap;

    IdentifyImageThread(PhotoTakenCallback callback, Bitmap bitmap) {
        owner = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String path = ImageUtils2.saveBitmap(owner.activity, bitmap, "identify_image");
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = path;
        owner.activity.handler.sendMessage(msg);
    }
}
