/*
 * Decodes the input image off the main thread and reports the outcome to the activity's handler as
 * message codes.
 */
package com.norratec.artifact.view.cropper;

class LoadImageThread extends Thread {
    
    LoadImageThread(CropImageActivity activity) {
        super();
        this.activity = activity;
    }
    
    final CropImageActivity activity;
    
    @Override
    public void run() {
        super.run();
        // A missing or empty path is reported as a failure without trying to decode.
        if (activity.inputPath == null || activity.inputPath.equals("")) {
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.bitmap = activity.decodeSampledBitmap(activity.inputPath);
            if (activity.bitmap == null) { // 图片不存在
                activity.handler.sendEmptyMessage(0);
            } else {
                // Code 1 shows the bitmap at once; code 2, sent one second later, closes the
                // dialog and sets up the crop frame.
                activity.handler.sendEmptyMessage(1);
                activity.handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }
}
