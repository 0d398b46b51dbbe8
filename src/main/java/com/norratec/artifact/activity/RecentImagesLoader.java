package com.norratec.artifact.activity;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

class RecentImagesLoader extends Thread {
    final CameraFullActivity activity;

    RecentImagesLoader(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void run() {
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png"}, "datetaken DESC");
        int count = 0;
        while (c.moveToNext()) {
            if (count >= 100) {
                break;
            }
            count++;
            String path = c.getString(c.getColumnIndex("_data"));
            activity.stringList.add("file://" + path);
        }
        c.close();
        Message msg = Message.obtain();
        msg.what = 10;
        activity.handler.sendMessage(msg);
    }
}
