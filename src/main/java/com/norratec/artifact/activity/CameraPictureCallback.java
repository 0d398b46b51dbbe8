/*
 * Turns a JPEG captured by the camera into the square preview bitmap used for try-on. It frees the
 * previous previewBitmap, decodes the new data at half resolution and fixes orientation. It then
 * crops a square below the header bar, scales it to screen width, hands it to tryImageButton and
 * switches the UI to the result layout. Any exception hides loading, clears isCapturing and
 * restarts the preview.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;

import java.io.ByteArrayInputStream;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraFullActivity activity;

    CameraPictureCallback(CameraFullActivity activity) {
        this.activity = activity;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        int mCollageTop;
        int collage;
        try {
            // The old bitmap is detached from the view before it is recycled, so the view is not
            // left drawing a recycled bitmap.
            if (!(activity.previewBitmap == null || activity.previewBitmap.isRecycled())) {
                if (activity.tryImageButton != null) {
                    activity.tryImageButton.setBackgroundDrawable(null);
                }
                activity.previewBitmap.recycle();
                activity.previewBitmap = null;
            }
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            // Sample size 2 halves each dimension, e.g. a 3264x2448 JPEG decodes to 1632x1224, a
            // quarter of the pixels.
            opts.inSampleSize = 2;
            opts.inInputShareable = true;
            activity.previewBitmap = BitmapFactory.decodeStream(in, null, opts);
            Matrix mtx;
            if (activity.isFrontCamera) {
                mtx = new Matrix();
                // A front-camera frame that is not wider than tall is first turned 180 degrees; a
                // landscape frame skips this step and is rotated 90 degrees below.
                if (activity.previewBitmap.getWidth() <= activity.previewBitmap.getHeight()) {
                    mtx.setRotate(-180.0f);
                    activity.previewBitmap = Bitmap.createBitmap(activity.previewBitmap, 0, 0, activity.previewBitmap.getWidth(), activity.previewBitmap.getHeight(), mtx, true);
                }
                mtx.reset();
                // horizontal mirror for the front camera
                mtx.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                activity.previewBitmap = Bitmap.createBitmap(activity.previewBitmap, 0, 0, activity.previewBitmap.getWidth(), activity.previewBitmap.getHeight(), mtx, true);
            }
            if (activity.previewBitmap.getWidth() > activity.previewBitmap.getHeight()) {
                mtx = new Matrix();
                mtx.setRotate(90.0f);
                activity.previewBitmap = Bitmap.createBitmap(activity.previewBitmap, 0, 0, activity.previewBitmap.getWidth(), activity.previewBitmap.getHeight(), mtx, true);
            }
            int width = activity.previewBitmap.getWidth();
            int height = activity.previewBitmap.getHeight();
            if (!activity.isFrontCamera) {
                // The header bar height is converted from screen pixels to bitmap pixels, e.g.
                // barHeight 150 on a 1920-high screen with a 1632-high bitmap gives 150*1632/1920
                // = 127.
                mCollageTop = (activity.barHeight * height) / activity.screenHeight;
            } else {
                // For the front camera, four thirds of the status bar height are added to the bar
                // before the same scaling.
                mCollageTop = ((activity.barHeight + (ScreenUtils.getStatusBarHeight(activity) * 4) / 3) * height) / activity.screenHeight;
            }
            // mCollageWidth is the width the screen's aspect would give at this bitmap height;
            // when the bitmap is narrower, the top moves down by half the shortfall.
            int mCollageWidth = (height * activity.screenWidth) / activity.screenHeight;
            if (mCollageWidth > width) {
                mCollageTop = mCollageTop + (mCollageWidth - width) / 2;
            }
            // screens narrower than 16:9 crop from the top
            if (activity.aspectRatio - 1.7777778f < 0.0f) {
                collage = 0;
            } else {
                collage = mCollageTop;
            }
            // The crop is width by width, so it needs collage + width <= height; otherwise
            // createBitmap throws and the catch block restarts the preview.
            activity.previewBitmap = Bitmap.createBitmap(activity.previewBitmap, 0, collage, width, width);
            // Scaling by screenWidth / width makes the square exactly screen-wide, e.g. 1080 /
            // 1224 is about 0.882.
            activity.previewBitmap = ImageUtils.scaleBitmap(activity.previewBitmap, (1.0f * ((float) activity.screenWidth)) / ((float) width));
            if (activity.tryImageButton != null) {
                activity.tryImageButton.setBackgroundDrawable(new BitmapDrawable(activity.previewBitmap));
                activity.tryImageButton.setBgBitmap(activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true));
                activity.tryImageButton.setVisibility(View.VISIBLE);
            }
            // The second guide layer is shown only while the preference is unset or true, and the
            // preference is then set to false.
            if (PreferencesUtils.getBoolean("photograph_guide_2", true)) {
                activity.secondGuideLayer.setVisibility(View.VISIBLE);
                PreferencesUtils.putBoolean("photograph_guide_2", false);
            } else {
                activity.secondGuideLayer.setVisibility(View.GONE);
            }
            activity.loadingLayout.setVisibility(View.GONE);
            activity.previewContainer.setVisibility(View.GONE);
            activity.captureLayout.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.setHeaderVisibility(View.VISIBLE);
            LogReporter.sendEventLog(activity.referrer, 2, "014", null, "0114001");
            LogReporter.sendEventLog(activity.referrer, 2, "014", null, "0114002");
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.isCapturing = false;
            activity.restartPreview();
        }
    }
}
