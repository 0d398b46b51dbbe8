/*
 * Handles a tap on a product's try button; taps for which ClickThrottle.isFastClick returns true
 * are dropped. Otherwise an event log is sent with the product id. Then CameraLauncher opens with
 * the adapter's context and that id when CommonUtils reports the camera available, or a toast asks
 * for camera permission.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.util.CameraLauncher;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class IdentifyProductClickListener implements View.OnClickListener {

    final String productId;
    final IdentifyProductAdapter adapter;

    IdentifyProductClickListener(IdentifyProductAdapter adapter, String productId) {
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        LogReporter.sendEventLog("008", 2, "023", productId, "0123009");
        if (CommonUtils.isCameraAvailable()) {
            CameraLauncher.launch(adapter.context, productId);
        } else {
            ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
        }
    }

}
