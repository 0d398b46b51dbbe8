/*
 * Handles a tap on the camera entry of a feed's detail screen. Unless the click is throttled, it
 * logs an event for the feed. When the camera is available, it opens CameraFullActivity with the
 * product id and a SendSquareIntentBean that carries the feed's system tags and dataId; otherwise
 * it shows a toast asking for camera permission.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class CameraClickListener2
        implements View.OnClickListener {
    final FeedDetailActivity activity;
    final SquareProductBean product;

    CameraClickListener2(FeedDetailActivity feedDetailActivity, SquareProductBean squareProductBean) {
        this.activity = feedDetailActivity;
        this.product = squareProductBean;
    }

    public void onClick(View view) {
        // Rapid repeat taps are dropped here, so they produce neither a log event nor a second
        // camera screen.
        if (!ClickThrottle.isFastClick()) {
            LogReporter.sendEventLog(null, 2, "020", this.activity.feedId, "0120001");
            if (CommonUtils.isCameraAvailable()) {
                Intent intent = new Intent(this.activity, CameraFullActivity.class);
                intent.putExtra("animition", false);
                intent.putExtra("bean", this.product.getProduct_id());
                SendSquareIntentBean sendSquareIntentBean = new SendSquareIntentBean();
                // feedItem is read here, so it must be non-null by the time the tap arrives.
                sendSquareIntentBean.setSystemTagList(this.activity.feedItem.getSystem_tag());
                sendSquareIntentBean.setDataId(this.activity.dataId);
                intent.putExtra("sendsquare", sendSquareIntentBean);
                this.activity.startActivity(intent);
                return;
            }
            ToastUtils.showCustomToast(this.activity, "没有相机权限，请开启");
            return;
        }
    }
}
