package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class IdentifyImageThread extends Thread {
    final PhotoTakenCallback holder;
    final Bitmap bitmap;

    IdentifyImageThread(PhotoTakenCallback callback, Bitmap bitmap) {
        holder = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String path = ImageUtils2.saveBitmap(holder.activity, bitmap, "identify_image");
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = path;
        holder.activity.handler.sendMessage(msg);
    }
}
