package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.norratec.artifact.util.ImageUtils2;

class ShotSaveThread extends Thread {
    ProductShotRunnable shotTask;
    Bitmap bitmap;

    ShotSaveThread(ProductShotRunnable shotTask, Bitmap bitmap){
        this.shotTask = shotTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Saving runs on this background thread. The file name, which may be empty, goes back
        // through uiHandler tagged with shotSavedMessage.
        String shotFileName = ImageUtils2.saveBitmap(
                shotTask.activity, bitmap, "detail_shot_image");
        Message tempMsg = Message.obtain();
        tempMsg.what = ProductDetailActivity.shotSavedMessage;
        tempMsg.obj = shotFileName;
        shotTask.activity.uiHandler.sendMessage(tempMsg);
    }
}
