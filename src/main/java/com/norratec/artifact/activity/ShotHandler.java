/*
 * Reacts to the message ShotSaveThread sends after saving a product screenshot. When a file path
 * arrives, it opens ShotShareActivity with the path, product id, share info and referrer taken
 * from the activity.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class ShotHandler extends Handler {
    ProductDetailActivity activity;

    ShotHandler(ProductDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages tagged shotSavedMessage are handled. An empty path means saving failed, and
        // the header is hidden in either case.
        if (msg.what == ProductDetailActivity.shotSavedMessage) {
            String shotFile = (String) msg.obj;
            if (TextUtils.isEmpty(shotFile)) {
                ToastUtils.showCustomToast(activity, "截屏失败，请重新截屏");
            } else {
                Intent intent = new Intent(activity, ShotShareActivity.class);
                intent.putExtra("path", shotFile);
                intent.putExtra("productid", activity.productId);
                intent.putExtra("animition", false);
                // shareInfo is whatever ProductShareCallBack last stored, so it is null here if
                // that response has not yet set it.
                intent.putExtra("sharebean", activity.shareInfo);
                intent.putExtra("referrer", activity.referrer);
                activity.startActivity(intent);
            }
            // 恢复顶部视图
            activity.headerContainer.setVisibility(View.GONE);
        }
    }

}
