/*
 * Handles the try-on button of a product row. It drops rapid repeat taps, logs an event with the
 * product id, and then either opens the camera screen for that product when a camera is available
 * or shows a toast asking for camera permission.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.util.CameraLauncher;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class ProductClickListener4 implements View.OnClickListener {
    
    private final BrandProductAdapter productadapter;
    
    private final String productId;

    ProductClickListener4(BrandProductAdapter owner1 , String productId2){
        this.productadapter = owner1;
        this.productId = productId2;
    }
    
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        LogReporter.sendEventLog("008", 2, "023", productId, "0123009");
        // 进入拍照界面
        if (CommonUtils.isCameraAvailable()) {
            CameraLauncher.launch(productadapter.context, productId);
        } else {
            ToastUtils.showCustomToast(productadapter.context, "没有相机权限，请开启");
        }
    }

}
