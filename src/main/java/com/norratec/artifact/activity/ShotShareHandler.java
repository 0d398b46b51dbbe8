/*
 * Turns a finished screenshot into a share screen. A non-empty path starts ShotShareActivity
 * carrying the path, productId, shareCheck and referrer. An empty or null path shows a fixed retry
 * toast instead.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

/**
 * Handles the screenshot result. msg.what must equal ProductDetailActivity2.shotSavedMessage, and
 * msg.obj is the saved image path.
 */
class ShotShareHandler extends Handler {

    final ProductDetailActivity2 activity;

    ShotShareHandler(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are only passed to the base handler.
        if (msg.what == ProductDetailActivity2.shotSavedMessage) {
            // msg.obj must be a String or null; any other type throws ClassCastException here.
            String imagePath = (String) msg.obj;
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showCustomToast(this.activity, "截屏失败，请重新截屏");
            } else {
                Intent intent = new Intent(
                        this.activity, ShotShareActivity.class);
                intent.putExtra("path", imagePath);
                intent.putExtra("productid",
                        this.activity.productId);
                intent.putExtra("animition", false);
                intent.putExtra(
                        "sharebean",
                        this.activity.shareCheck);
                intent.putExtra("referrer",
                        this.activity.referrer);
                this.activity.startActivity(intent);
            }
            // bottomBar is hidden after both outcomes.
            this.activity.bottomBar.setVisibility(View.GONE);
        }
    }

}
