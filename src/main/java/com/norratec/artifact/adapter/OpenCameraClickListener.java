/*
 * Handles taps on a feed row's camera icon. Taps that ClickThrottle reports as too fast are
 * ignored. Any other tap logs an event for the product and then opens CameraFullActivity, if the
 * camera is available. The activity gets the product id and a SendSquareIntentBean built from the
 * feed's system tags and subject id. If the camera is not available, a toast is shown instead.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.CameraFullActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class OpenCameraClickListener implements View.OnClickListener {
    final SquareFeedAdapter4 adapter;
    final SquareProductBean product;
    final SquareFeedItemBean feed;

    OpenCameraClickListener(SquareFeedAdapter4 adapter, SquareProductBean product, SquareFeedItemBean feed) {
        this.adapter = adapter;
        this.product = product;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // A throttled tap does nothing at all, not even the event log.
        if (!ClickThrottle.isFastClick()) {
            // The event is logged before the camera check, so it is logged even when the camera
            // toast is shown.
            LogReporter.sendEventLog(null, 2, "012", product.getProduct_id(),
                    "0112003");

            if (CommonUtils.isCameraAvailable()) {
                Intent intent = new Intent(adapter.context, CameraFullActivity.class);
                intent.putExtra("animition", false);
                // Despite the key name, the "bean" extra holds only the product id.
                intent.putExtra("bean", product.getProduct_id());
                SendSquareIntentBean bean = new SendSquareIntentBean();
                bean.setSystemTagList(feed.getSystem_tag());
                bean.setDataId(feed.getSubject_id());
                intent.putExtra("sendsquare", bean);
                adapter.context.startActivity(intent);
            } else {
                // The toast asks the user to enable the camera permission.
                ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
            }
        }
    }
}
