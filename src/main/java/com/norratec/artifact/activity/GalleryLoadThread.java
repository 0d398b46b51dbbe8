/*
 * On a background thread, reads the paths of up to 100 JPEG or PNG images from external media,
 * newest taken first, into the activity's imagePaths list. It then sends message 10 so
 * CameraFullHandler2 shows them.
 */
package com.norratec.artifact.activity;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

class GalleryLoadThread extends Thread {
    final CameraFullActivity2 activity;

    GalleryLoadThread(CameraFullActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int i = 0;
        while (cursor.moveToNext()) {
            // The limit is checked before the increment, so at most 100 rows are added, for
            // example rows 0 to 99 with the loop stopping at the 101st.
            if (i >= 100) {
                break;
            }
            i++;
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            activity.imagePaths.add("file://" + path);
        }
        cursor.close();
        Message msg = Message.obtain();
        msg.what = 10;
        activity.handler.sendMessage(msg);
    }
}
