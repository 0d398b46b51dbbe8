/*
 * Opens ProductDetailActivity for the card's product when its product panel is tapped. It passes
 * the product id under "id" and a SendSquareIntentBean with the feed's system tags and subject id
 * under "sendsquare", then logs the event. Unlike CameraLaunchListener, it has no fast-click guard
 * and no camera check.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.LogReporter;

class ProductDetailClickListener implements View.OnClickListener {
    final SquareFeedAdapter adapter;
    final SquareProductBean productBean;
    final SquareFeedItemBean squareFeedItemBean;

    ProductDetailClickListener(SquareFeedAdapter adapter, SquareProductBean productBean, SquareFeedItemBean squareFeedItemBean) {
        this.adapter = adapter;
        this.productBean = productBean;
        this.squareFeedItemBean = squareFeedItemBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("id", productBean.getProduct_id());
        SendSquareIntentBean bean = new SendSquareIntentBean();
        bean.setSystemTagList(squareFeedItemBean.getSystem_tag());
        bean.setDataId(squareFeedItemBean.getSubject_id());
        intent.putExtra("sendsquare", bean);
        adapter.context.startActivity(intent);
        // The event is logged only after startActivity has returned without throwing.
        LogReporter.sendEventLog(null, 2, "012", productBean.getProduct_id(), "0112031");
    }
}
