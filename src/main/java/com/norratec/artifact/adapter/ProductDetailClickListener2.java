/*
 * Opens ProductDetailActivity for the product card of a feed row. The intent carries the product
 * id under "id" and the same kind of SendSquareIntentBean (system tags plus subject id) that the
 * camera listener sends. After the activity is started, an event is logged. Unlike the camera
 * listener, it has no click throttle.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.activity.ProductDetailActivity;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.LogReporter;

class ProductDetailClickListener2 implements View.OnClickListener {
    final SquareFeedAdapter4 adapter;
    final SquareProductBean product;
    final SquareFeedItemBean feed;

    ProductDetailClickListener2(SquareFeedAdapter4 adapter, SquareProductBean product, SquareFeedItemBean feed) {
        this.adapter = adapter;
        this.product = product;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("id", product.getProduct_id());

        SendSquareIntentBean bean = new SendSquareIntentBean();
        bean.setSystemTagList(feed.getSystem_tag());
        bean.setDataId(feed.getSubject_id());

        intent.putExtra("sendsquare", bean);
        adapter.context.startActivity(intent);

        // Logging comes after startActivity and uses its own event code, which differs from the
        // camera icon's.
        LogReporter.sendEventLog(null, 2, "012", product.getProduct_id(),
                "0112031");
    }
}
