/*
 * Handles a tap on a feed card's camera icon by opening CameraFullActivity for the card's product.
 * It passes the product id and a SendSquareIntentBean holding the feed's system tags and subject
 * id. Taps that ClickThrottle.isFastClick flags are dropped. When CommonUtils.isCameraAvailable
 * returns false, a custom toast is shown instead of starting the activity.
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

class CameraLaunchListener implements View.OnClickListener {
    final SquareProductBean productBean;
    final SquareFeedItemBean squareFeedItemBean;
    final SquareFeedAdapter adapter;

    CameraLaunchListener(SquareFeedAdapter adapter, SquareProductBean productBean, SquareFeedItemBean squareFeedItemBean) {
        this.adapter = adapter;
        this.productBean = productBean;
        this.squareFeedItemBean = squareFeedItemBean;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            // The event is logged before the camera check, so it is sent even when the activity is
            // never started.
            LogReporter.sendEventLog(null, 2, "012", productBean.getProduct_id(), "0112003");

            if (CommonUtils.isCameraAvailable()) {
                Intent intent = new Intent(adapter.context, CameraFullActivity.class);
                intent.putExtra("animition", false);
                // The product id goes under the key "bean", while ProductDetailClickListener puts
                // the same id under "id".
                intent.putExtra("bean", productBean.getProduct_id());
                SendSquareIntentBean sendbean = new SendSquareIntentBean();
                sendbean.setSystemTagList(squareFeedItemBean.getSystem_tag());
                sendbean.setDataId(squareFeedItemBean.getSubject_id());
                intent.putExtra("sendsquare", sendbean);

                adapter.context.startActivity(intent);
            } else {
                ToastUtils.showCustomToast(adapter.context, "没有相机权限，请开启");
            }
        }
    }
}
