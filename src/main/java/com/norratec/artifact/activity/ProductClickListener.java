/*
 * Opens ProductDetailActivity for the tapped product, passing its id, a SendSquareIntentBean with
 * the feed's system tags and dataId, and "feeddetail" as the from extra. It then sends an event
 * log carrying the feed id.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.util.LogReporter;

class ProductClickListener implements android.view.View.OnClickListener {
    final FeedDetailActivity activity;
    final SquareProductBean bean;

    ProductClickListener(FeedDetailActivity feeddetailactivity, SquareProductBean squareproductbean)
    {
        activity = feeddetailactivity;
        bean = squareproductbean;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("id", bean.getProduct_id());
        SendSquareIntentBean sendsquareintentbean = new SendSquareIntentBean();
        // feedItem must already be loaded, because its system tags are read here with no null
        // check.
        sendsquareintentbean.setSystemTagList(activity.feedItem.getSystem_tag());
        sendsquareintentbean.setDataId(activity.dataId);
        intent.putExtra("sendsquare", sendsquareintentbean);
        intent.putExtra("from", "feeddetail");
        activity.startActivity(intent);
        LogReporter.sendEventLog(null, 2, "020", activity.feedId, "0120023");
    }
}
