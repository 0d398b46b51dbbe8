/*
 * Handles a tap on a product's try layout. A tap goes through only when
 * ClickThrottle.isFastClick() returns false. It then logs an event tagged with the adapter's page
 * id and launches the camera for this product's id, or shows a toast when no camera is available.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ProductDetailBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CameraLauncher;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class ProductClickListener2 implements View.OnClickListener {
    final ProductAdapter adapter;

    final ProductDetailBean product;

    ProductClickListener2(ProductAdapter adapter, ProductDetailBean product){
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog("", 2, "011", adapter.pageId, "0111015");
            if (CommonUtils.isCameraAvailable()) {
                CameraLauncher.launch(adapter.context, product.getId());
            } else {
                ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
            }
        }
    }
}
