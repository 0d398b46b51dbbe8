/*
 * Thread that saves the given bitmap through ImageUtils2 and posts the resulting path as message
 * 12 to the activity's handler, which it reaches through the owning CameraSaveHelper. It does not
 * recycle the bitmap.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class ShareImageTask extends Thread {
    final Bitmap bitmap;
    final CameraSaveHelper owner;

    ShareImageTask(CameraSaveHelper owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void run() {
        String imagePath = ImageUtils2.saveBitmap(owner.activity, bitmap);
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = imagePath;
        owner.activity.handler.sendMessage(msg);
    }
}
