/*
 * Saves the shot image to shared storage on a background thread and reports back through
 * activity.handler. It copies activity.imagePath into a ttime/images folder on external storage
 * under a name built from the current time in milliseconds. It then registers the copy with
 * MediaStore and asks the media scanner to index it. The copied path, or null on failure, is sent
 * as the message object.
 */
package com.norratec.artifact.activity;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.FileUtils;

import java.io.File;

class SaveImageThread2 extends Thread {
    final ShotShareActivity activity;

    SaveImageThread2(ShotShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = FileUtils.copyFileToDir(activity.imagePath, Environment.getExternalStorageDirectory() + "/ttime/images/", "image_" + System.currentTimeMillis() + ".jpg");
        // A null or empty path from the copy skips registration and is posted as it is, which the
        // handler reports as a failed save.
        if(!TextUtils.isEmpty(path)){
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                File file = new File(path);
                MediaScannerConnection.scanFile(activity,
                        new String[]{file.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // A registration failure discards the path, so the handler reports failure even
                // though the file was copied.
                path = null;
            }
        }
        Message message = Message.obtain();
        message.obj = path;
        // The handler treats only messages whose what equals imageSavedMessage as save results.
        message.what = ShotShareActivity.imageSavedMessage;
        activity.handler.sendMessage(message);
    }

}
