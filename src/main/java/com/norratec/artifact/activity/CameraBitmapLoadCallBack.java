/*
 * Receives the try-on image loaded by the xUtils bitmap loader for CameraFullActivity. A non-null
 * bitmap becomes a new BeautifyImageView, which is stored in tryImageButton and added to
 * imageContainer. A null bitmap or a failed load shows a custom toast instead and leaves
 * tryImageButton unchanged.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.BeautifyImageView;

class CameraBitmapLoadCallBack extends BitmapLoadCallBack<View> {
    final CameraFullActivity activity;

    CameraBitmapLoadCallBack(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    @SuppressLint("NewApi")
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (bitmap != null) {
            // Width and height both come from AppConstants.screenWidth, so the overlay is square.
            activity.tryImageButton = new BeautifyImageView(activity, AppConstants.screenWidth, AppConstants.screenWidth, bitmap, 0, activity.barHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.screenWidth, AppConstants.screenWidth);
            // Centres the overlay in the container.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.tryImageButton.setLayoutParams(params);
            // Each successful load adds another view to imageContainer; nothing here removes an
            // earlier one.
            activity.imageContainer.addView(activity.tryImageButton);
            return;
        }
        ToastUtils.showCustomToast(activity, "暂无试戴照片，请您重新选择款式");
    }

    /**
     * A failed load shows the same message as a null bitmap.
     */
    public void onLoadFailed(View container, String uri, Drawable drawable) {
        ToastUtils.showCustomToast(activity, "暂无试戴照片，请您重新选择款式");
    }
}
