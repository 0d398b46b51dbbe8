/*
 * Copies the activity's imagePath into DCIM/Camera under external storage on a background thread.
 * It then records the copy in MediaStore and asks the media scanner to index it. The result goes
 * to AddCardActivity's handler as a message with what 11 and the saved path as obj. That path is
 * empty or null when the copy gave none, and null when registering it threw.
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

class SaveImageThread extends Thread {
    final AddCardActivity activity;

    SaveImageThread(AddCardActivity addCardActivity)
    {
        super();
        activity = addCardActivity;
    }

    public void run()
    {
        // Example name: image_ followed by the current millisecond time and .jpg. An empty or null
        // return from copyFileToDir skips the MediaStore step.
        String savedPath = FileUtils.copyFileToDir(activity.imagePath, (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/DCIM/Camera/").toString(), (new StringBuilder()).append("image_").append(System.currentTimeMillis()).append(".jpg").toString());
        if (!TextUtils.isEmpty(savedPath))
        {
            try
            {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                contentvalues.put("mime_type", "image/jpg");
                contentvalues.put("_data", savedPath);
                MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                File file = new File(savedPath);
                MediaScannerConnection.scanFile(activity, new String[] {
                    file.getAbsolutePath()
                }, null, null);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                // A failed insert or scan nulls savedPath, so the handler sees failure even though
                // the file was copied.
                savedPath = null;
            }
        }
        // The message is sent on every path, so the handler hears back whether or not the save
        // worked.
        Message message = Message.obtain();
        message.obj = savedPath;
        message.what = 11;
        activity.handler.sendMessage(message);
    }
}
