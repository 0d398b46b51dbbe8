/*
 * Opens the camera for the detail screen's product when tapped, unless the tap is throttled as too
 * fast. Without camera access it only shows a toast asking the user to enable the permission.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CameraLauncher;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

/**
 * 相机点击监听
 */
class CameraClickListener4 implements View.OnClickListener {
    final SquareDetailActivity activity;

    CameraClickListener4(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isFastClick returning true means a repeated tap inside the throttle window, which is
        // dropped silently.
        if (!ClickThrottle.isFastClick()) {
            if (CommonUtils.isCameraAvailable()) {
                // The product id is read from the activity's squareItem, so that item must be
                // loaded before this fires.
                CameraLauncher.launch(activity, activity.squareItem.getProduct_id());
            } else {
                ToastUtils.showCustomToast(activity, "没有相机权限，请开启");
            }
        }
    }
}
