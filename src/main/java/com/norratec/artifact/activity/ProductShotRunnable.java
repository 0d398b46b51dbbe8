/*
 * Captures the detail list into a Bitmap on the running thread, redraws the list and shows the
 * header container. It then hands the bitmap to ShotSaveThread so saving happens on a separate
 * thread; ShotHandler hides the header afterwards.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.norratec.artifact.util.CommonUtils;

class ProductShotRunnable implements Runnable {
    ProductDetailActivity activity;

    ProductShotRunnable(ProductDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap shotImage = CommonUtils.captureListView(activity.contentList,
                activity.stubLayout);
        activity.contentList.invalidateViews();
        activity.headerContainer.setVisibility(View.VISIBLE);
        new ShotSaveThread(this, shotImage).start();
    }
}
