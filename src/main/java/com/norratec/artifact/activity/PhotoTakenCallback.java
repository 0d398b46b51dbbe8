package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.norratec.artifact.util.DensityUtils;

/**
 * 拍照完成后把照片转正、截取正方形取景区域并缩放，再交给IdentifyImageThread保存
 */
class PhotoTakenCallback implements Camera.PictureCallback {
    final CameraIdentifyActivity activity;

    PhotoTakenCallback(CameraIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // 横向的照片转为竖向，前置摄像头再左右镜像
        if (source.getWidth() > source.getHeight()) {
            matrix.postRotate(activity.isFrontCamera ? 270 : 90);
        }
        if (activity.isFrontCamera) {
            matrix.postScale(-1, 1);
        }
        activity.previewBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int size = activity.previewBitmap.getWidth();
        // 16:9以下的屏幕预览下移了50dp，与取景区域顶部对齐；否则取景区域在预览顶部的50dp标题栏之下
        int top = 0;
        if (activity.screenRatio >= 1.7777778f) {
            top = DensityUtils.dip2px(activity, 50.0f) * size / activity.screenWidth;
        }
        Bitmap square = Bitmap.createBitmap(activity.previewBitmap, 0, top, size, size);
        int outSize = Math.min(size, activity.maxPictureSize);
        activity.capturedBitmap = Bitmap.createScaledBitmap(square, outSize, outSize, true);
        new IdentifyImageThread(this, activity.capturedBitmap).start();
    }
}
