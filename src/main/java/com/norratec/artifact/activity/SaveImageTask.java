/*
 * Posts message 12 to the handler of CameraFullActivity2 with the absolute path of test_image2
 * under AppConstants.rootDir. That path is never empty, so CameraFullHandler2 always takes its
 * beautify branch.
 */
package com.norratec.artifact.activity;

import android.os.Message;

import com.norratec.artifact.util.AppConstants;

import java.io.File;

class SaveImageTask implements Runnable {
    final CameraFullActivity2 activity;

    SaveImageTask(CameraFullActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File file = new File(AppConstants.rootDir, "test_image2");
        String imagePath = file.getAbsolutePath();

        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = imagePath;
        activity.handler.sendMessage(msg);
    }
}
