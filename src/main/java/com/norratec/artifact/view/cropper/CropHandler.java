/*
 * Receives status codes from the image-loading thread and applies them to the activity's dialog
 * and crop view on the handler's own thread.
 */
package com.norratec.artifact.view.cropper;

import android.os.Handler;

import com.norratec.artifact.util.ToastUtils;

class CropHandler extends Handler {
    
    CropHandler(CropImageActivity activity) {
        super();
        this.activity = activity;
    }
    
    final CropImageActivity activity;
    
    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        // Code 0 means loading failed, so the progress dialog closes and a failure toast is shown.
        if (msg.what == 0) {
            activity.progressDialog.dismiss();
            ToastUtils.showCustomToast(activity,"图片加载失败！");
        } else if (msg.what == 1) {
            activity.cropView.setImageBitmap(activity.bitmap);
        } else if (msg.what == 2) {
            activity.progressDialog.dismiss();
            activity.cropView.setFixedAspectRatio(activity.scale);
            //裁剪框默认大小
            activity.cropView.setDefaultCropSize(activity.defWidth, activity.defHeight);
        }
    }
    
}
