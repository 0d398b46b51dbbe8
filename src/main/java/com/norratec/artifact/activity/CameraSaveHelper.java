/*
 * Camera picture callback that turns the taken picture's bytes into an upright, square,
 * size-capped bitmap. onPictureTaken reads the camera side and sizes from the activity, stores the
 * result in activity.bitmap, then starts a ShareImageTask with it. PhotoTakenCallback reuses both
 * static steps, so changing them changes both capture screens.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.norratec.artifact.util.DensityUtils;

/**
 * 拍照完成后把照片转正、截取正方形取景区域、缩放到输出尺寸，
 * 再交给ShareImageTask保存，路径以消息12交给handler
 */
class CameraSaveHelper implements Camera.PictureCallback {
	final CameraFullActivity2 activity;

	CameraSaveHelper(CameraFullActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap photo = uprightPhoto(data, activity.frontCamera);
		activity.bitmap = squareCrop(activity, photo, activity.screenRatio, activity.squareSize, activity.outputSize);
		new ShareImageTask(this, activity.bitmap).start();
	}

	/**
	 * 解码照片，横向的照片转为竖向，前置摄像头再左右镜像
	 */
	static Bitmap uprightPhoto(byte[] data, boolean frontCamera) {
		Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
		Matrix matrix = new Matrix();
		if (source.getWidth() > source.getHeight()) {
			// Only a landscape decode is rotated: for example, 1920x1080 from the back camera
			// turns 90° into 1080x1920.
			matrix.postRotate(frontCamera ? 270 : 90);
		}
		if (frontCamera) {
			matrix.postScale(-1, 1);
		}
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * 截取正方形取景区域并缩放到不超过outputSize。16:9以下的屏幕预览下移了50dp，与取景区域顶部对齐；
	 * 否则取景区域从预览顶部下方50dp（按预览宽previewWidth换算到照片像素）开始
	 */
	static Bitmap squareCrop(Context context, Bitmap photo, float screenRatio, int previewWidth, int outputSize) {
		int size = photo.getWidth();
		int top = 0;
		if ((screenRatio - 16f / 9f) >= 0) {
			// Worked example: screenRatio 2.0 with 50dp at 150px, photo width 1080 and
			// previewWidth 1080 gives top = 150*1080/1080 = 150. The multiplication comes before
			// the integer division, which keeps precision.
			top = DensityUtils.dpToPx(context, 50f) * size / previewWidth;
		}
		Bitmap square = Bitmap.createBitmap(photo, 0, top, size, size);
		// Never upscales: a 1080 crop with outputSize 640 becomes 640x640, while with outputSize
		// 2000 it stays 1080x1080.
		int outSize = Math.min(size, outputSize);
		return Bitmap.createScaledBitmap(square, outSize, outSize, true);
	}
}
